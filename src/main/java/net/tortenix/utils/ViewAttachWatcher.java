/*
 * Reports the attach and detach of a view to a listener, but only when the computed state changes.
 * watchAttachState creates an AttachStateListener, which registers itself on the view as an
 * attach-state listener and, while the view is attached, as a pre-draw listener. The view's
 * listener lists keep it alive. Each event or pre-draw calls update, which compares
 * computeAttached with the last reported value and calls the listener once per change.
 */
package net.tortenix.utils;

import android.view.View;
import android.view.ViewParent;
import android.view.ViewTreeObserver;

public class ViewAttachWatcher {
    public static void watchAttachState(View view, View.OnAttachStateChangeListener listener) {
        AttachStateListener.attach(view, listener);
    }

    public static class AttachStateListener
            implements View.OnAttachStateChangeListener, ViewTreeObserver.OnPreDrawListener {
        public static void attach(View view, View.OnAttachStateChangeListener listener) {
            install(view, listener);
        }

        public static void install(View view, View.OnAttachStateChangeListener listener) {
            new AttachStateListener(view, listener);
        }

        public View view;
        public View.OnAttachStateChangeListener listener;
        public boolean attached;
        public boolean reportedAttached;

        /**
         * Order matters: attached is read before any listener is added, the pre-draw hook is added
         * only for a view that is already attached, and the final update then reports attached at
         * once.
         */
        public AttachStateListener(View view, View.OnAttachStateChangeListener attachStateChangeListener) {
            this.view = view;
            this.listener = attachStateChangeListener;
            this.attached = isViewAttached(view);
            this.reportedAttached = false;
            if (attached) {
                this.view.getViewTreeObserver().addOnPreDrawListener(this);
            }
            this.view.addOnAttachStateChangeListener(this);
            update();
        }
        public final boolean isViewAttached(View view) {
            // wraps View#isAttachedToWindow
            return view.isAttachedToWindow();
        }

        @Override
        public void onViewAttachedToWindow(View v) {
            // The guard ignores repeated attach events, so the pre-draw listener is added only
            // once per attach.
            if (attached) return;
            attached = true;
            view.getViewTreeObserver().addOnPreDrawListener(this);
            update();
        }

        @Override
        public void onViewDetachedFromWindow(View v) {
            if (!attached) return;
            attached = false;
            view.getViewTreeObserver().removeOnPreDrawListener(this);
            update();
        }

        /**
         * False whenever the last event was a detach; otherwise it climbs parents to the topmost
         * View and compares that with getRootView.
         */
        public final boolean computeAttached() {
            if (!attached) {
                return false;
            }
            View root = view;
            ViewParent parent;
            while ((parent = root.getParent()) instanceof View) {
                root = (View) parent;
            }
            return root == this.view.getRootView();
        }

        private void update() {
            boolean newValue = computeAttached();
            if (reportedAttached != newValue) {
                reportedAttached = newValue;
                if (newValue) {
                    listener.onViewAttachedToWindow(view);
                } else {
                    listener.onViewDetachedFromWindow(view);
                }
            }
        }

        @Override
        public boolean onPreDraw() {
            update();
            // Returning true lets the draw go ahead; this hook only re-checks the state before
            // each draw.
            return true;
        }
    }
}
