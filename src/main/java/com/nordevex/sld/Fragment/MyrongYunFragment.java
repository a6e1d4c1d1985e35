/*
 * Subclasses RongCloud IMKit's ConversationFragment, adding nothing.
 */
package com.nordevex.sld.Fragment;

import io.rong.imkit.fragment.ConversationFragment;

public class MyrongYunFragment extends ConversationFragment {
}
