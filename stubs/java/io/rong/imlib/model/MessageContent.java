// Stand-in for the chat SDK (io.rong.imlib), a service that can't be had here: in-process, state kept in memory.
package io.rong.imlib.model;

/** What a message carries. */
public abstract class MessageContent {
}
