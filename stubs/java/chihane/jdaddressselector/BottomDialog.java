// Stand-in for JDAddressSelector's BottomDialog (chihane.jdaddressselector): the type only, a plain Dialog.
package chihane.jdaddressselector;

import android.app.Dialog;
import android.content.Context;

public class BottomDialog extends Dialog {
    public BottomDialog(Context context) {
        super(context);
    }
}
