// Part of the chat stand-in (io.rong.imkit): the two chat screens' common base. While resumed it watches the in-memory
// chat store and draws again on each change.
package io.rong.imkit.fragment;

import androidx.fragment.app.Fragment;

import io.rong.imlib.RongIMClient;

abstract class StoreFragment extends Fragment {
    private boolean rendering, dirty;
    private final Runnable watcher = new Runnable() {
        @Override
        public void run() {
            if (getView() != null && isResumed()) render();
        }
    };

    /** Draws the store's current state into the views. */
    abstract void draw();

    @Override
    public void onResume() {
        super.onResume();
        RongIMClient.addWatcher(watcher);
        render();
    }

    @Override
    public void onPause() {
        super.onPause();
        RongIMClient.removeWatcher(watcher);
    }

    /** Draws again until nothing changed while drawing (a provider or the unread clearing may change the store). */
    void render() {
        if (rendering) {
            dirty = true;
            return;
        }
        rendering = true;
        try {
            do {
                dirty = false;
                draw();
            } while (dirty);
        } finally {
            rendering = false;
        }
    }
}
