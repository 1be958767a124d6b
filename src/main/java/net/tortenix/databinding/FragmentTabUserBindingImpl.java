/*
 * Binds a user-tab layout of 71 view slots to a TabUserState and a TabUserFragment.Proxy. Each of
 * 29 observable fields on the state has a local id from 0 to 28 and the matching bit in
 * mDirtyFlags. A new state sets bit 29, a new proxy sets bit 31 and invalidateAll sets bit 32.
 * executeBindings takes and clears these bits, re-reads only the fields whose own bit or the state
 * or full-refresh bit is set, and writes the values into texts, visibilities and images. Thirteen
 * text views also carry watchers that write user edits back into the field they show. Clicks carry
 * ClickDispatcher ids that _internalCallbackOnClick maps to proxy methods, while four views share
 * two reusable listener objects bound to the current proxy.
 */
package net.tortenix.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import callback.ClickDispatcher;

import binding.FlowBindingAdapters;
import binding.ImageBindingAdapters;

/**
 * Extends the base binding, whose constructor receives the view slots, and implements
 * ClickDispatcher.Listener; its callback here is _internalCallbackOnClick. Each handler built in
 * the constructor is given this object and a numeric id.
 */
public class FragmentTabUserBindingImpl extends FragmentTabUserBinding implements ClickDispatcher.Listener {


    /**
     * Stays null, so mapBindings is given no included-layout information.
     */
    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps Android view ids to slots in the bindings array for views that are found by id. Slots
     * 49 to 70 are filled this way; slots 0 to 48 are not listed here.
     */
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Built once when the class loads and shared by every instance. The slot count of 71
        // passed to mapBindings must stay above the largest slot used here, 70.
        sViewsWithIds = new SparseIntArray();
        // Example: the view with id refresh_layout lands in bindings[49], and the constructor
        // passes that slot on as a SmartRefreshLayout. Changing a slot number here needs the same
        // change in that cast list.
        sViewsWithIds.put(net.tortenix.R.id.refresh_layout, 49);
        sViewsWithIds.put(net.tortenix.R.id.refresh_header, 50);
        sViewsWithIds.put(net.tortenix.R.id.action_layout, 51);
        sViewsWithIds.put(net.tortenix.R.id.action_bar, 52);
        sViewsWithIds.put(net.tortenix.R.id.barrier1, 53);
        sViewsWithIds.put(net.tortenix.R.id.space, 54);
        sViewsWithIds.put(net.tortenix.R.id.cares_txt, 55);
        sViewsWithIds.put(net.tortenix.R.id.fans_txt, 56);
        sViewsWithIds.put(net.tortenix.R.id.praise_txt, 57);
        sViewsWithIds.put(net.tortenix.R.id.layout_collect, 58);
        sViewsWithIds.put(net.tortenix.R.id.layout_want, 59);
        sViewsWithIds.put(net.tortenix.R.id.img_order_supplemented, 60);
        sViewsWithIds.put(net.tortenix.R.id.release_pics, 61);
        sViewsWithIds.put(net.tortenix.R.id.layout_bought, 62);
        sViewsWithIds.put(net.tortenix.R.id.img_order_history, 63);
        sViewsWithIds.put(net.tortenix.R.id.buy_pics, 64);
        sViewsWithIds.put(net.tortenix.R.id.layout_secondhand, 65);
        sViewsWithIds.put(net.tortenix.R.id.secondhand_pics, 66);
        sViewsWithIds.put(net.tortenix.R.id.layout_album, 67);
        sViewsWithIds.put(net.tortenix.R.id.title_album, 68);
        sViewsWithIds.put(net.tortenix.R.id.barrier2, 69);
        // album_list takes slot 70, the last one, and is passed to the base class as a
        // ScrollListPart.
        sViewsWithIds.put(net.tortenix.R.id.album_list, 70);
    }
    /**
     * Bits 0 to 28 mark changes of the state's observable fields by local id, bit 29 marks a new
     * state, bit 31 a new proxy and bit 32 a full refresh. The initial -1 sets every bit until the
     * constructor's invalidateAll replaces it with bit 32 alone. Reads and writes of this field go
     * through synchronized(this).
     */
    public long mDirtyFlags = -1L;
    // views
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout rootLayout;
    /**
     * Created on the first binding pass that sees a non-null proxy, then kept. Later proxy changes
     * only swap the proxy stored inside it, so the same object stays attached to textView13 and
     * textView27.
     */
    public FragmentTabUserBindingImpl.ProxyOneClickListener mProxyOneClickListener;
    /**
     * Same lifecycle as mProxyOneClickListener, but a click through it runs onHistoryOrder on the
     * stored proxy.
     */
    public FragmentTabUserBindingImpl.ProxyTwoClickListener mProxyTwoClickListener;
    @Nullable
    public final android.view.View.OnClickListener clickHandler2;
    @Nullable
    public final android.view.View.OnClickListener clickHandler14;
    @Nullable
    public final android.view.View.OnClickListener clickHandler3;
    @Nullable
    public final android.view.View.OnClickListener clickHandler24;
    @Nullable
    public final android.view.View.OnClickListener clickHandler12;
    @Nullable
    public final android.view.View.OnClickListener clickHandler13;
    @Nullable
    public final android.view.View.OnClickListener clickHandler1;
    @Nullable
    public final android.view.View.OnClickListener clickHandler22;
    @Nullable
    public final android.view.View.OnClickListener clickHandler34;
    @Nullable
    public final android.view.View.OnClickListener clickHandler10;
    @Nullable
    public final android.view.View.OnClickListener clickHandler11;
    @Nullable
    public final android.view.View.OnClickListener clickHandler23;
    @Nullable
    public final android.view.View.OnClickListener clickHandler20;
    @Nullable
    public final android.view.View.OnClickListener clickHandler32;
    @Nullable
    public final android.view.View.OnClickListener clickHandler8;
    @Nullable
    public final android.view.View.OnClickListener clickHandler33;
    @Nullable
    public final android.view.View.OnClickListener clickHandler9;
    @Nullable
    public final android.view.View.OnClickListener clickHandler21;
    @Nullable
    public final android.view.View.OnClickListener clickHandler18;
    @Nullable
    public final android.view.View.OnClickListener clickHandler30;
    @Nullable
    public final android.view.View.OnClickListener clickHandler5;
    @Nullable
    public final android.view.View.OnClickListener clickHandler17;
    @Nullable
    public final android.view.View.OnClickListener clickHandler31;
    @Nullable
    public final android.view.View.OnClickListener clickHandler7;
    @Nullable
    public final android.view.View.OnClickListener clickHandler19;
    @Nullable
    public final android.view.View.OnClickListener clickHandler6;
    @Nullable
    public final android.view.View.OnClickListener clickHandler27;
    @Nullable
    public final android.view.View.OnClickListener clickHandler15;
    @Nullable
    public final android.view.View.OnClickListener clickHandler29;
    @Nullable
    public final android.view.View.OnClickListener clickHandler16;
    @Nullable
    public final android.view.View.OnClickListener clickHandler28;
    @Nullable
    public final android.view.View.OnClickListener clickHandler25;
    @Nullable
    public final android.view.View.OnClickListener clickHandler37;
    @Nullable
    public final android.view.View.OnClickListener clickHandler38;
    @Nullable
    public final android.view.View.OnClickListener clickHandler26;
    @Nullable
    public final android.view.View.OnClickListener clickHandler4;
    @Nullable
    public final android.view.View.OnClickListener clickHandler35;
    @Nullable
    public final android.view.View.OnClickListener clickHandler36;
    // OnDirtyListeners
    public androidx.databinding.InverseBindingListener fieldWatcher0 = new androidx.databinding.InverseBindingListener() {
        // Inverse binding for textView2. Each time its text changes, the new text goes into
        // state.followingCount, the same field executeBindings shows in textView2. The twelve
        // watchers below follow this pattern for other views and fields.
        @Override
        public void onChange() {
            // Inverse of state.followingCount.get()
            //         is state.followingCount.set((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(textView2);
            // state.followingCount != null
            boolean stateJavaLangObjectNull = false;
            // state.followingCount
            net.tortenix.base.databind.StringObservableField stateFollowingCount = null;
            // state != null
            boolean stateJavaLangObjectNull1 = false;
            // state
            net.tortenix.viewmodel.state.TabUserState state = mState;



            // mState is read into a local once. With no state bound, the edit stays in textView2
            // and nothing is stored.
            stateJavaLangObjectNull1 = (state) != (null);
            if (stateJavaLangObjectNull1) {


                // followingCount has local id 8. executeBindings registered the object returned
                // here under that id when the state was last bound, so a set on it comes back
                // through onChangeState8 as bit 0x100.
                stateFollowingCount = state.getFollowingCount();

                // A state whose getter returns null also drops the edit silently.
                stateJavaLangObjectNull = (stateFollowingCount) != (null);
                if (stateJavaLangObjectNull) {




                    // callbackArg_0 is the view's current text as a String. Setting it marks bit
                    // 0x100, and the following pass hands the same text back to textView2.
                    // TextViewBindingAdapter.setText skips text equal to what the view already
                    // shows, so the round trip stops there.
                    stateFollowingCount.set(((java.lang.String) callbackArg_0));
                }
            }
        }
    };
    /**
     * Watches textView4 and writes into worksCount, local id 20. A set there returns as bit
     * 0x100000 and a rewrite of textView4's text.
     */
    public androidx.databinding.InverseBindingListener fieldWatcher1 = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of state.worksCount.get()
            //         is state.worksCount.set((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(textView4);
            // state.worksCount != null
            boolean stateJavaLangObjectNull = false;
            // state.worksCount
            net.tortenix.base.databind.StringObservableField stateWorksCount = null;
            // state != null
            boolean stateJavaLangObjectNull1 = false;
            // state
            net.tortenix.viewmodel.state.TabUserState state = mState;



            // Without a bound state the edit to textView4 is not stored anywhere.
            stateJavaLangObjectNull1 = (state) != (null);
            if (stateJavaLangObjectNull1) {


                // textView4 writes back into worksCount, the field that executeBindings shows in
                // textView4.
                stateWorksCount = state.getWorksCount();

                stateJavaLangObjectNull = (stateWorksCount) != (null);
                if (stateJavaLangObjectNull) {




                    // Same round trip as fieldWatcher0. The set marks bit 0x100000, and the next
                    // pass passes the text back to textView4, where an unchanged value is skipped.
                    stateWorksCount.set(((java.lang.String) callbackArg_0));
                }
            }
        }
    };
    /**
     * Watches textView7, which also takes clicks with id 12. The text goes to fansCountText, local
     * id 13, bit 0x2000.
     */
    public androidx.databinding.InverseBindingListener fieldWatcher2 = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of state.fansCountText.get()
            //         is state.fansCountText.set((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(textView7);
            // state.fansCountText != null
            boolean stateJavaLangObjectNull = false;
            // state.fansCountText
            androidx.databinding.ObservableField<java.lang.String> stateFansCountText = null;
            // state != null
            boolean stateJavaLangObjectNull1 = false;
            // state
            net.tortenix.viewmodel.state.TabUserState state = mState;



            stateJavaLangObjectNull1 = (state) != (null);
            if (stateJavaLangObjectNull1) {


                // textView7 writes back into fansCountText, a plain ObservableField<String> rather
                // than a StringObservableField.
                stateFansCountText = state.getFansCountText();

                stateJavaLangObjectNull = (stateFansCountText) != (null);
                if (stateJavaLangObjectNull) {




                    // A set that the field reports reaches onChangeState13, which marks bit 0x2000
                    // and leads to a rewrite of textView7's text on the next pass.
                    stateFansCountText.set(((java.lang.String) callbackArg_0));
                }
            }
        }
    };
    /**
     * Watches textView9, which also takes clicks with id 31 (onAmazon). The text goes to
     * coinCount, local id 6, bit 0x40.
     */
    public androidx.databinding.InverseBindingListener fieldWatcher3 = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of state.coinCount.get()
            //         is state.coinCount.set((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(textView9);
            // state.coinCount != null
            boolean stateJavaLangObjectNull = false;
            // state.coinCount
            net.tortenix.base.databind.StringObservableField stateCoinCount = null;
            // state != null
            boolean stateJavaLangObjectNull1 = false;
            // state
            net.tortenix.viewmodel.state.TabUserState state = mState;



            stateJavaLangObjectNull1 = (state) != (null);
            if (stateJavaLangObjectNull1) {


                // textView9 writes back into coinCount.
                stateCoinCount = state.getCoinCount();

                stateJavaLangObjectNull = (stateCoinCount) != (null);
                if (stateJavaLangObjectNull) {




                    // A reported set marks bit 0x40; the next pass rewrites textView9 from
                    // coinCount.
                    stateCoinCount.set(((java.lang.String) callbackArg_0));
                }
            }
        }
    };
    /**
     * Watches textView10, which also takes clicks with id 30 (onBuy). The text goes to scoreCount,
     * local id 10, bit 0x400.
     */
    public androidx.databinding.InverseBindingListener fieldWatcher4 = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of state.scoreCount.get()
            //         is state.scoreCount.set((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(textView10);
            // state.scoreCount != null
            boolean stateJavaLangObjectNull = false;
            // state.scoreCount
            net.tortenix.base.databind.StringObservableField stateScoreCount = null;
            // state != null
            boolean stateJavaLangObjectNull1 = false;
            // state
            net.tortenix.viewmodel.state.TabUserState state = mState;



            stateJavaLangObjectNull1 = (state) != (null);
            if (stateJavaLangObjectNull1) {


                // textView10 writes back into scoreCount.
                stateScoreCount = state.getScoreCount();

                stateJavaLangObjectNull = (stateScoreCount) != (null);
                if (stateJavaLangObjectNull) {




                    // A reported set marks bit 0x400; the next pass rewrites textView10 from
                    // scoreCount.
                    stateScoreCount.set(((java.lang.String) callbackArg_0));
                }
            }
        }
    };
    /**
     * Watches textView11, whose clicks go through ProxyTwoClickListener. The text goes to
     * viewCount, local id 23, bit 0x800000.
     */
    public androidx.databinding.InverseBindingListener fieldWatcher5 = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of state.viewCount.get()
            //         is state.viewCount.set((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(textView11);
            // state.viewCount != null
            boolean stateJavaLangObjectNull = false;
            // state.viewCount
            net.tortenix.base.databind.StringObservableField stateViewCount = null;
            // state != null
            boolean stateJavaLangObjectNull1 = false;
            // state
            net.tortenix.viewmodel.state.TabUserState state = mState;



            stateJavaLangObjectNull1 = (state) != (null);
            if (stateJavaLangObjectNull1) {


                // textView11 writes back into viewCount.
                stateViewCount = state.getViewCount();

                stateJavaLangObjectNull = (stateViewCount) != (null);
                if (stateJavaLangObjectNull) {




                    // A reported set marks bit 0x800000; the next pass rewrites textView11 from
                    // viewCount.
                    stateViewCount.set(((java.lang.String) callbackArg_0));
                }
            }
        }
    };
    /**
     * Watches textView12, which also takes clicks with id 27 (onReserve). The text goes to
     * shareCount, local id 14, bit 0x4000.
     */
    public androidx.databinding.InverseBindingListener fieldWatcher6 = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of state.shareCount.get()
            //         is state.shareCount.set((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(textView12);
            // state.shareCount != null
            boolean stateJavaLangObjectNull = false;
            // state.shareCount
            net.tortenix.base.databind.StringObservableField stateShareCount = null;
            // state != null
            boolean stateJavaLangObjectNull1 = false;
            // state
            net.tortenix.viewmodel.state.TabUserState state = mState;



            stateJavaLangObjectNull1 = (state) != (null);
            if (stateJavaLangObjectNull1) {


                // textView12 writes back into shareCount.
                stateShareCount = state.getShareCount();

                stateJavaLangObjectNull = (stateShareCount) != (null);
                if (stateJavaLangObjectNull) {




                    // A reported set marks bit 0x4000; the next pass rewrites textView12 from
                    // shareCount.
                    stateShareCount.set(((java.lang.String) callbackArg_0));
                }
            }
        }
    };
    /**
     * Watches textView13, whose clicks go through ProxyOneClickListener. The text goes to
     * commentCount, local id 9, bit 0x200.
     */
    public androidx.databinding.InverseBindingListener fieldWatcher7 = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of state.commentCount.get()
            //         is state.commentCount.set((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(textView13);
            // state.commentCount != null
            boolean stateJavaLangObjectNull = false;
            // state.commentCount
            net.tortenix.base.databind.StringObservableField stateCommentCount = null;
            // state != null
            boolean stateJavaLangObjectNull1 = false;
            // state
            net.tortenix.viewmodel.state.TabUserState state = mState;



            stateJavaLangObjectNull1 = (state) != (null);
            if (stateJavaLangObjectNull1) {


                // textView13 writes back into commentCount.
                stateCommentCount = state.getCommentCount();

                stateJavaLangObjectNull = (stateCommentCount) != (null);
                if (stateJavaLangObjectNull) {




                    // A reported set marks bit 0x200; the next pass rewrites textView13 from
                    // commentCount.
                    stateCommentCount.set(((java.lang.String) callbackArg_0));
                }
            }
        }
    };
    /**
     * Watches textView14, which also takes clicks with id 26 (onWant). The text goes to
     * collectCount, local id 3, bit 0x8.
     */
    public androidx.databinding.InverseBindingListener fieldWatcher8 = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of state.collectCount.get()
            //         is state.collectCount.set((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(textView14);
            // state.collectCount != null
            boolean stateJavaLangObjectNull = false;
            // state.collectCount
            net.tortenix.base.databind.StringObservableField stateCollectCount = null;
            // state != null
            boolean stateJavaLangObjectNull1 = false;
            // state
            net.tortenix.viewmodel.state.TabUserState state = mState;



            stateJavaLangObjectNull1 = (state) != (null);
            if (stateJavaLangObjectNull1) {


                // textView14 writes back into collectCount.
                stateCollectCount = state.getCollectCount();

                stateJavaLangObjectNull = (stateCollectCount) != (null);
                if (stateJavaLangObjectNull) {




                    // A reported set marks bit 0x8; the next pass rewrites textView14 from
                    // collectCount.
                    stateCollectCount.set(((java.lang.String) callbackArg_0));
                }
            }
        }
    };
    /**
     * Watches textView15, which has no click listener. The text goes to likesCount, local id 18,
     * bit 0x40000.
     */
    public androidx.databinding.InverseBindingListener fieldWatcher9 = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of state.likesCount.get()
            //         is state.likesCount.set((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(textView15);
            // state.likesCount != null
            boolean stateJavaLangObjectNull = false;
            // state.likesCount
            net.tortenix.base.databind.StringObservableField stateLikesCount = null;
            // state != null
            boolean stateJavaLangObjectNull1 = false;
            // state
            net.tortenix.viewmodel.state.TabUserState state = mState;



            stateJavaLangObjectNull1 = (state) != (null);
            if (stateJavaLangObjectNull1) {


                // textView15 writes back into likesCount.
                stateLikesCount = state.getLikesCount();

                stateJavaLangObjectNull = (stateLikesCount) != (null);
                if (stateJavaLangObjectNull) {




                    // A reported set marks bit 0x40000; the next pass rewrites textView15 from
                    // likesCount.
                    stateLikesCount.set(((java.lang.String) callbackArg_0));
                }
            }
        }
    };
    /**
     * Watches textView19, which also takes clicks with id 35 (onResaleSold). The text goes to
     * rankText, local id 28, bit 0x10000000.
     */
    public androidx.databinding.InverseBindingListener fieldWatcher10 = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of state.rankText.get()
            //         is state.rankText.set((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(textView19);
            // state.rankText != null
            boolean stateJavaLangObjectNull = false;
            // state.rankText
            androidx.databinding.ObservableField<java.lang.String> stateRankText = null;
            // state != null
            boolean stateJavaLangObjectNull1 = false;
            // state
            net.tortenix.viewmodel.state.TabUserState state = mState;



            stateJavaLangObjectNull1 = (state) != (null);
            if (stateJavaLangObjectNull1) {


                // textView19 writes back into the field returned by getRankText, here typed as
                // ObservableField<String>.
                stateRankText = state.getRankText();

                stateJavaLangObjectNull = (stateRankText) != (null);
                if (stateJavaLangObjectNull) {




                    // A reported set marks bit 0x10000000; the next pass rewrites textView19 from
                    // rankText.
                    stateRankText.set(((java.lang.String) callbackArg_0));
                }
            }
        }
    };
    /**
     * Watches textView20, which also takes clicks with id 33 (onResaleBought). The text goes to
     * historyCount, local id 0, bit 0x1.
     */
    public androidx.databinding.InverseBindingListener fieldWatcher11 = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of state.historyCount.get()
            //         is state.historyCount.set((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(textView20);
            // state.historyCount != null
            boolean stateJavaLangObjectNull = false;
            // state.historyCount
            net.tortenix.base.databind.StringObservableField stateHistoryCount = null;
            // state != null
            boolean stateJavaLangObjectNull1 = false;
            // state
            net.tortenix.viewmodel.state.TabUserState state = mState;



            stateJavaLangObjectNull1 = (state) != (null);
            if (stateJavaLangObjectNull1) {


                // textView20 writes back into historyCount.
                stateHistoryCount = state.getHistoryCount();

                stateJavaLangObjectNull = (stateHistoryCount) != (null);
                if (stateJavaLangObjectNull) {




                    // A reported set marks bit 0x1; the next pass rewrites textView20 from
                    // historyCount.
                    stateHistoryCount.set(((java.lang.String) callbackArg_0));
                }
            }
        }
    };
    /**
     * Watches shapeTextView3, which also takes clicks with id 7. The text goes to signText, local
     * id 24, bit 0x1000000.
     */
    public androidx.databinding.InverseBindingListener fieldWatcher12 = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of state.signText.get()
            //         is state.signText.set((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(shapeTextView3);
            // state.signText != null
            boolean stateJavaLangObjectNull = false;
            // state.signText
            androidx.databinding.ObservableField<java.lang.String> stateSignText = null;
            // state != null
            boolean stateJavaLangObjectNull1 = false;
            // state
            net.tortenix.viewmodel.state.TabUserState state = mState;



            stateJavaLangObjectNull1 = (state) != (null);
            if (stateJavaLangObjectNull1) {


                // shapeTextView3 writes back into the field returned by getSignText.
                stateSignText = state.getSignText();

                stateJavaLangObjectNull = (stateSignText) != (null);
                if (stateJavaLangObjectNull) {




                    // A reported set marks bit 0x1000000; the next pass rewrites shapeTextView3's
                    // text, while its start drawable follows signIconRes separately.
                    stateSignText.set(((java.lang.String) callbackArg_0));
                }
            }
        }
    };

    /**
     * Inflation-side constructor. mapBindings walks root and fills a 71-element array, using
     * sViewsWithIds for views found by id and sIncludes, here null, for includes.
     */
    public FragmentTabUserBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The mapped array goes straight to the main constructor. 71 is one more than the highest
        // slot, 70.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 71, sIncludes, sViewsWithIds));
    }
    /**
     * Receives the filled slot array. Slot 0 is the root ConstraintLayout. The other slots are
     * passed to the base class in its parameter order, so the cast types and slot numbers must
     * line up with that constructor's parameters.
     */
    public FragmentTabUserBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 29 is the number of local observable ids, 0 to 28. It matches the cases of onFieldChange
        // and the updateRegistration ids used in executeBindings.
        super(bindingComponent, root, 29
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[52]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[51]
            , (net.tortenix.ui.part.ScrollListPart) bindings[70]
            , (android.widget.TextView) bindings[48]
            , (androidx.constraintlayout.widget.Barrier) bindings[53]
            , (androidx.constraintlayout.widget.Barrier) bindings[69]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.ImageButton) bindings[2]
            , (android.widget.ImageButton) bindings[3]
            , (net.tortenix.ui.part.ScrollListPart) bindings[64]
            , (android.view.View) bindings[20]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[55]
            , (net.tortenix.ui.widget.WrapContentDraweeView) bindings[29]
            , (android.widget.TextView) bindings[17]
            , (android.view.View) bindings[21]
            , (android.widget.TextView) bindings[56]
            , (android.widget.TextView) bindings[26]
            , (com.hjq.shape.view.ShapeImageView) bindings[8]
            , (android.widget.ImageView) bindings[11]
            , (android.widget.ImageView) bindings[63]
            , (android.widget.ImageView) bindings[60]
            , (android.widget.TextView) bindings[14]
            , (android.widget.ImageView) bindings[13]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[67]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[62]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[58]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[65]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[59]
            , (android.widget.ImageView) bindings[12]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[41]
            , (android.widget.TextView) bindings[39]
            , (android.widget.TextView) bindings[40]
            , (android.widget.TextView) bindings[34]
            , (android.widget.TextView) bindings[35]
            , (android.widget.TextView) bindings[33]
            , (android.widget.TextView) bindings[19]
            , (android.view.View) bindings[22]
            , (android.widget.TextView) bindings[57]
            , (android.widget.TextView) bindings[47]
            , (android.widget.TextView) bindings[46]
            , (android.widget.ImageView) bindings[15]
            , (com.scwang.smart.refresh.header.MaterialHeader) bindings[50]
            , (com.scwang.smart.refresh.layout.SmartRefreshLayout) bindings[49]
            , (net.tortenix.ui.part.ScrollListPart) bindings[61]
            , (android.widget.TextView) bindings[45]
            , (net.tortenix.ui.part.ScrollListPart) bindings[66]
            , (android.widget.TextView) bindings[43]
            , (android.widget.Space) bindings[54]
            , (android.widget.TextView) bindings[28]
            , (android.widget.TextView) bindings[68]
            , (android.widget.TextView) bindings[38]
            , (android.widget.TextView) bindings[36]
            , (android.widget.TextView) bindings[37]
            , (android.widget.TextView) bindings[31]
            , (android.widget.TextView) bindings[32]
            , (android.widget.TextView) bindings[30]
            , (android.widget.TextView) bindings[44]
            , (android.widget.TextView) bindings[42]
            , (com.hjq.shape.view.ShapeTextView) bindings[18]
            , (com.hjq.shape.view.ShapeTextView) bindings[6]
            , (net.tortenix.ui.widget.WrapContentDraweeView) bindings[1]
            , (android.widget.TextView) bindings[23]
            , (net.tortenix.ui.widget.MyDraweeView) bindings[7]
            , (android.widget.TextView) bindings[24]
            , (android.widget.TextView) bindings[25]
            , (com.hjq.shape.view.ShapeTextView) bindings[9]
            , (android.widget.TextView) bindings[27]
            );
        // Clears the tags of the views that carry bindings; they are now held in fields and no
        // longer need the tag to be found.
        this.textView1.setTag(null);
        this.imageView1.setTag(null);
        this.imageView2.setTag(null);
        this.btnHistory.setTag(null);
        this.btnSetting.setTag(null);
        this.view1.setTag(null);
        this.textView2.setTag(null);
        this.draweeView1.setTag(null);
        this.textView4.setTag(null);
        this.view2.setTag(null);
        this.textView6.setTag(null);
        this.shapeImageView.setTag(null);
        this.imageView3.setTag(null);
        this.textView7.setTag(null);
        this.imageView6.setTag(null);
        this.imageView7.setTag(null);
        // rootLayout is declared in this class rather than the base class, so it is taken from
        // slot 0 here.
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.textView8.setTag(null);
        this.textView9.setTag(null);
        this.textView10.setTag(null);
        this.textView11.setTag(null);
        this.textView12.setTag(null);
        this.textView13.setTag(null);
        this.textView14.setTag(null);
        this.textView15.setTag(null);
        this.view3.setTag(null);
        this.textView17.setTag(null);
        this.textView18.setTag(null);
        this.imageView8.setTag(null);
        this.textView19.setTag(null);
        this.textView20.setTag(null);
        this.textView21.setTag(null);
        this.textView23.setTag(null);
        this.textView24.setTag(null);
        this.textView25.setTag(null);
        this.textView26.setTag(null);
        this.textView27.setTag(null);
        this.textView28.setTag(null);
        this.textView29.setTag(null);
        this.textView30.setTag(null);
        this.shapeTextView1.setTag(null);
        this.shapeTextView2.setTag(null);
        this.draweeView2.setTag(null);
        this.textView31.setTag(null);
        this.myDraweeView.setTag(null);
        this.textView32.setTag(null);
        this.textView33.setTag(null);
        this.shapeTextView3.setTag(null);
        this.textView34.setTag(null);
        // Stores this binding on the root view so it can be looked up from that view later.
        setRootTag(root);
        // listeners
        clickHandler2 = new ClickDispatcher(this, 2);
        // Creation order does not matter. What decides behaviour is which handler executeBindings
        // attaches to which view and which case its id reaches.
        clickHandler14 = new ClickDispatcher(this, 14);
        clickHandler3 = new ClickDispatcher(this, 3);
        clickHandler24 = new ClickDispatcher(this, 24);
        clickHandler12 = new ClickDispatcher(this, 12);
        clickHandler13 = new ClickDispatcher(this, 13);
        clickHandler1 = new ClickDispatcher(this, 1);
        clickHandler22 = new ClickDispatcher(this, 22);
        clickHandler34 = new ClickDispatcher(this, 34);
        clickHandler10 = new ClickDispatcher(this, 10);
        clickHandler11 = new ClickDispatcher(this, 11);
        clickHandler23 = new ClickDispatcher(this, 23);
        clickHandler20 = new ClickDispatcher(this, 20);
        clickHandler32 = new ClickDispatcher(this, 32);
        clickHandler8 = new ClickDispatcher(this, 8);
        clickHandler33 = new ClickDispatcher(this, 33);
        clickHandler9 = new ClickDispatcher(this, 9);
        clickHandler21 = new ClickDispatcher(this, 21);
        clickHandler18 = new ClickDispatcher(this, 18);
        clickHandler30 = new ClickDispatcher(this, 30);
        clickHandler5 = new ClickDispatcher(this, 5);
        clickHandler17 = new ClickDispatcher(this, 17);
        clickHandler31 = new ClickDispatcher(this, 31);
        clickHandler7 = new ClickDispatcher(this, 7);
        clickHandler19 = new ClickDispatcher(this, 19);
        clickHandler6 = new ClickDispatcher(this, 6);
        clickHandler27 = new ClickDispatcher(this, 27);
        clickHandler15 = new ClickDispatcher(this, 15);
        clickHandler29 = new ClickDispatcher(this, 29);
        clickHandler16 = new ClickDispatcher(this, 16);
        clickHandler28 = new ClickDispatcher(this, 28);
        clickHandler25 = new ClickDispatcher(this, 25);
        clickHandler37 = new ClickDispatcher(this, 37);
        clickHandler38 = new ClickDispatcher(this, 38);
        clickHandler26 = new ClickDispatcher(this, 26);
        clickHandler4 = new ClickDispatcher(this, 4);
        clickHandler35 = new ClickDispatcher(this, 35);
        clickHandler36 = new ClickDispatcher(this, 36);
        // Must come after every handler is assigned. It sets bit 32 and requests a rebind, and the
        // first executeBindings pass then attaches these handlers and the thirteen text watchers,
        // which no partial pass touches again.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces rather than ORs the flags. Bit 32 is part of every mask tested in
                // executeBindings, so bit 32 alone reruns every block, the one-time listener setup
                // included.
                mDirtyFlags = 0x100000000L;
        }
        // Called outside the lock; the base class schedules the actual binding pass.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Reports true while any bit is set, for example 0x80000000 right after setProxy. It
            // reports false once executeBindings has taken and cleared the flags.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Ids 4, 1 and 2 select state, view model and proxy. Any other id returns false, so the
        // caller learns the variable does not belong here. A value of the wrong type fails with
        // ClassCastException at the cast.
        boolean variableSet = true;
        if (4 == variableId) {
            setState((net.tortenix.viewmodel.state.TabUserState) variable);
        }
        else if (1 == variableId) {
            setViewModel((net.tortenix.frame.AppViewModel) variable);
        }
        else if (2 == variableId) {
            setProxy((net.tortenix.ui.user.tab.TabUserFragment.Proxy) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Only stores the view model: no dirty bit, no property notification and no rebind follow, and
     * executeBindings does not read mViewModel.
     */
    @Override
    public void setViewModel(@Nullable net.tortenix.frame.AppViewModel ViewModel) {
        this.mViewModel = ViewModel;
    }
    @Override
    public void setProxy(@Nullable net.tortenix.ui.user.tab.TabUserFragment.Proxy Proxy) {
        // _internalCallbackOnClick reads mProxy directly, so id-based clicks reach the new proxy
        // at once, before any rebind.
        this.mProxy = Proxy;
        synchronized(this) {
            // Bit 31 is tested only by the 0x180000000 masks, so the next pass re-points the two
            // shared listeners and reattaches them to textView11, textView13, textView25 and
            // textView27, and nothing else.
            mDirtyFlags |= 0x80000000L;
        }
        // Notifies observers of this binding with id 2, the same id setVariable uses for the
        // proxy.
        notifyPropertyChanged(2);
        super.requestRebind();
    }
    @Override
    public void setState(@Nullable net.tortenix.viewmodel.state.TabUserState State) {
        // The text watchers also read mState, so edits made after this line go to the new state's
        // fields even before the next pass moves the registrations.
        this.mState = State;
        synchronized(this) {
            // Bit 29 is in every field block's mask, so the next pass re-reads all 29 fields and
            // moves each registration to the new state's objects. Listeners are not reattached
            // because bit 32 stays clear.
            mDirtyFlags |= 0x20000000L;
        }
        // Id 4 matches the setVariable id for state.
        notifyPropertyChanged(4);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Routes a change from a registered observable, by its local id, to the handler that sets
        // that id's bit. A true result lets the base class schedule a rebind; ids outside 0 to 28
        // fall through to false.
        switch (localFieldId) {
            case 0 :
                return onChangeState0((net.tortenix.base.databind.StringObservableField) object, fieldId);
            case 1 :
                return onChangeState1((androidx.databinding.ObservableInt) object, fieldId);
            case 2 :
                return onChangeState2((androidx.databinding.ObservableInt) object, fieldId);
            case 3 :
                return onChangeState3((net.tortenix.base.databind.StringObservableField) object, fieldId);
            case 4 :
                return onChangeState4((net.tortenix.base.databind.IntObservableField) object, fieldId);
            case 5 :
                return onChangeState5((net.tortenix.base.databind.StringObservableField) object, fieldId);
            case 6 :
                return onChangeState6((net.tortenix.base.databind.StringObservableField) object, fieldId);
            case 7 :
                return onChangeState7((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 8 :
                return onChangeState8((net.tortenix.base.databind.StringObservableField) object, fieldId);
            case 9 :
                return onChangeState9((net.tortenix.base.databind.StringObservableField) object, fieldId);
            case 10 :
                return onChangeState10((net.tortenix.base.databind.StringObservableField) object, fieldId);
            case 11 :
                return onChangeState11((net.tortenix.base.databind.StringObservableField) object, fieldId);
            case 12 :
                return onChangeState12((androidx.databinding.ObservableInt) object, fieldId);
            case 13 :
                return onChangeState13((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 14 :
                return onChangeState14((net.tortenix.base.databind.StringObservableField) object, fieldId);
            case 15 :
                return onChangeState15((androidx.databinding.ObservableInt) object, fieldId);
            case 16 :
                return onChangeState16((androidx.databinding.ObservableInt) object, fieldId);
            case 17 :
                return onChangeState17((androidx.databinding.ObservableInt) object, fieldId);
            case 18 :
                return onChangeState18((net.tortenix.base.databind.StringObservableField) object, fieldId);
            case 19 :
                return onChangeState19((net.tortenix.base.databind.StringObservableField) object, fieldId);
            // 20 worksCount, 21 messageBadgeText, 22 emptyVisibility, 23 viewCount, 24 signText,
            // 25 notificationVisibility, 26 loggedOutVisibility, 27 loginHint, 28 rankText.
            case 20 :
                return onChangeState20((net.tortenix.base.databind.StringObservableField) object, fieldId);
            case 21 :
                return onChangeState21((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 22 :
                return onChangeState22((net.tortenix.base.databind.IntObservableField) object, fieldId);
            case 23 :
                return onChangeState23((net.tortenix.base.databind.StringObservableField) object, fieldId);
            case 24 :
                return onChangeState24((net.tortenix.base.databind.StringObservableField) object, fieldId);
            case 25 :
                return onChangeState25((androidx.databinding.ObservableInt) object, fieldId);
            case 26 :
                return onChangeState26((androidx.databinding.ObservableInt) object, fieldId);
            case 27 :
                return onChangeState27((net.tortenix.base.databind.StringObservableField) object, fieldId);
            case 28 :
                return onChangeState28((net.tortenix.base.databind.StringObservableField) object, fieldId);
        }
        return false;
    }
    /**
     * Handles historyCount, local id 0. Only a notification with field id 0, which a whole-object
     * change such as ObservableField.set sends, sets bit 0x1 and returns true; any other field id
     * is ignored and returns false. Ids 1 to 28 follow the same pattern with bit 1 shifted left by
     * the id.
     */
    public final boolean onChangeState0(net.tortenix.base.databind.StringObservableField State1, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Id 1, unreadBadgeStyle, bit 0x2: the next pass rebinds imageView7's image through
     * bindImageIds.
     */
    public final boolean onChangeState1(androidx.databinding.ObservableInt State1, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    /**
     * Id 2, emptyHintVisibility, bit 0x4: drives the visibility of shapeImageView.
     */
    public final boolean onChangeState2(androidx.databinding.ObservableInt State1, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    /**
     * Id 3, collectCount, bit 0x8: textView14's text, which its watcher also writes back.
     */
    public final boolean onChangeState3(net.tortenix.base.databind.StringObservableField State1, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    /**
     * Id 4, signIconRes, bit 0x10: the start drawable of shapeTextView3.
     */
    public final boolean onChangeState4(net.tortenix.base.databind.IntObservableField State1, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    /**
     * Id 5, nickname, bit 0x20: passed to bindHeaderImageOrDefault for myDraweeView.
     */
    public final boolean onChangeState5(net.tortenix.base.databind.StringObservableField State1, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    /**
     * Id 6, coinCount, bit 0x40: textView9's text.
     */
    public final boolean onChangeState6(net.tortenix.base.databind.StringObservableField State1, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    /**
     * Id 7, notificationText, bit 0x80: shapeTextView1's text.
     */
    public final boolean onChangeState7(androidx.databinding.ObservableField<java.lang.String> State1, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }
    /**
     * Id 8, followingCount, bit 0x100: textView2's text.
     */
    public final boolean onChangeState8(net.tortenix.base.databind.StringObservableField State1, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }
    /**
     * Id 9, commentCount, bit 0x200: textView13's text.
     */
    public final boolean onChangeState9(net.tortenix.base.databind.StringObservableField State1, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x200L;
            }
            return true;
        }
        return false;
    }
    /**
     * Id 10, scoreCount, bit 0x400: textView10's text.
     */
    public final boolean onChangeState10(net.tortenix.base.databind.StringObservableField State1, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x400L;
            }
            return true;
        }
        return false;
    }
    /**
     * Id 11, searchResult, bit 0x800: the image URL of draweeView1.
     */
    public final boolean onChangeState11(net.tortenix.base.databind.StringObservableField State1, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x800L;
            }
            return true;
        }
        return false;
    }
    /**
     * Id 12, themeIconRes, bit 0x1000: btnSetting's image.
     */
    public final boolean onChangeState12(androidx.databinding.ObservableInt State1, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Id 13, fansCountText, bit 0x2000: textView7's text.
     */
    public final boolean onChangeState13(androidx.databinding.ObservableField<java.lang.String> State1, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Id 14, shareCount, bit 0x4000: textView12's text.
     */
    public final boolean onChangeState14(net.tortenix.base.databind.StringObservableField State1, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Id 15, messageBadgeVisibility, bit 0x8000: shapeTextView2's visibility.
     */
    public final boolean onChangeState15(androidx.databinding.ObservableInt State1, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Id 16, loginPromptVisibility, bit 0x10000: imageView7's visibility.
     */
    public final boolean onChangeState16(androidx.databinding.ObservableInt State1, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Id 17, searchTextVisibility, bit 0x20000: imageView8's visibility.
     */
    public final boolean onChangeState17(androidx.databinding.ObservableInt State1, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Id 18, likesCount, bit 0x40000: textView15's text.
     */
    public final boolean onChangeState18(net.tortenix.base.databind.StringObservableField State1, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x40000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Id 19, bannerName, bit 0x80000: the image URL of draweeView2.
     */
    public final boolean onChangeState19(net.tortenix.base.databind.StringObservableField State1, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x80000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Id 20, bit 0x100000: textView4's text.
     */
    public final boolean onChangeState20(net.tortenix.base.databind.StringObservableField State1, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x100000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Id 21, bit 0x200000: shapeTextView2's text.
     */
    public final boolean onChangeState21(androidx.databinding.ObservableField<java.lang.String> State1, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x200000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Id 22, bit 0x400000: draweeView1's visibility.
     */
    public final boolean onChangeState22(net.tortenix.base.databind.IntObservableField State1, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x400000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Id 23, bit 0x800000: textView11's text.
     */
    public final boolean onChangeState23(net.tortenix.base.databind.StringObservableField State1, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x800000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Id 24, bit 0x1000000: shapeTextView3's text.
     */
    public final boolean onChangeState24(net.tortenix.base.databind.StringObservableField State1, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1000000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Id 25, bit 0x2000000: shapeTextView1's visibility.
     */
    public final boolean onChangeState25(androidx.databinding.ObservableInt State1, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2000000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Id 26, bit 0x4000000: the visibility of both textView7 and imageView6.
     */
    public final boolean onChangeState26(androidx.databinding.ObservableInt State1, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4000000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Id 27, bit 0x8000000: textView8's text.
     */
    public final boolean onChangeState27(net.tortenix.base.databind.StringObservableField State1, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8000000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Id 28, bit 0x10000000, the highest field bit: textView19's text.
     */
    public final boolean onChangeState28(net.tortenix.base.databind.StringObservableField State1, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10000000L;
            }
            return true;
        }
        return false;
    }

    /**
     * Applies pending changes in one pass. It takes the flags, computes new values for the dirty
     * fields, prepares proxy listeners, attaches one-time listeners on a full refresh, then writes
     * each value to its view under the same mask that computed it.
     */
    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Flags are copied and cleared together under the lock. A change that arrives while
            // this pass runs sets a fresh bit and is handled by a later pass instead of being
            // lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // localize variables for thread safety
        java.lang.String stateHistoryCountText = null;
        // These locals keep their defaults, null for text and 0 for ints, when the state or a
        // field is missing. Each is written only to views whose mask matched, and a matching mask
        // always ran the block that computes it.
        int stateUnreadBadgeStyle = 0;
        int stateEmptyHintVisibility = 0;
        java.lang.String stateCollectCountText = null;
        java.lang.String stateCurrentTitle = null;
        int stateSignIconRes = 0;
        java.lang.String stateNicknameText = null;
        java.lang.String stateCoinCountText = null;
        int stateEmptyVisibility = 0;
        java.lang.String stateNotificationText = null;
        java.lang.String stateFollowingCountText = null;
        int stateThemeIconRes = 0;
        java.lang.String stateCommentCountText = null;
        // state and proxy are read once, so a setter called during the pass cannot mix two objects
        // within it.
        net.tortenix.viewmodel.state.TabUserState state = mState;
        java.lang.String stateScoreCountText = null;
        java.lang.String stateFansCountText = null;
        java.lang.String stateSearchResultText = null;
        net.tortenix.ui.user.tab.TabUserFragment.Proxy proxy = mProxy;
        int stateLoginPromptVisibility = 0;
        int stateMessageBadgeVisibility = 0;
        java.lang.String stateMessageBadgeText = null;
        int stateLoggedOutVisibility = 0;
        java.lang.String stateViewCountText = null;
        java.lang.String stateShareCountText = null;
        java.lang.String stateSignText = null;
        java.lang.String stateLikesCountText = null;
        int stateSearchTextVisibility = 0;
        java.lang.String stateBannerNameText = null;
        int stateNotificationVisibility = 0;
        java.lang.String stateWorksCountText = null;
        java.lang.String stateRankText = null;
        FragmentTabUserBindingImpl.ProxyOneClickListener proxyOneClickListener = null;
        FragmentTabUserBindingImpl.ProxyTwoClickListener proxyTwoClickListener = null;

        // Skips all state reads when none of bits 0 to 29 or 32 is set. Example: after setProxy
        // alone the flags are 0x80000000, and only the proxy block runs.
        if (((dirtyFlags & 0x13fffffffL) != 0)) {


            // Each block's mask is bit 32, bit 29 and the field's own bit, here 0x100000000 |
            // 0x20000000 | 0x1. Example: historyCount.set marks 0x1, so only this block and the
            // textView20 write run.
            if (((dirtyFlags & 0x120000001L) != 0)) {
                    // read state.historyCount
                    net.tortenix.base.databind.StringObservableField stateHistoryCount = null;
                    if (state != null) {
                        stateHistoryCount = state.getHistoryCount();
                    }
                    // Runs even with a null state. It moves local id 0 onto the current field
                    // object, and a null argument drops the old registration, so a detached state
                    // can no longer mark bit 0x1.
                    updateRegistration(0, stateHistoryCount);


                    // A missing field leaves stateHistoryCountText null, and textView20 then shows
                    // empty text.
                    if (stateHistoryCount != null) {
                        // read state.historyCount.get()
                        stateHistoryCountText = stateHistoryCount.get();
                    }
            }
            // Mask 0x120000002, id 1: unreadBadgeStyle is an ObservableInt, so get returns a
            // primitive and a missing field leaves 0 for bindImageIds on imageView7.
            if (((dirtyFlags & 0x120000002L) != 0)) {
                    // read state.unreadBadgeStyle
                    androidx.databinding.ObservableInt stateUnreadBadgeStyle1 = null;
                    if (state != null) {
                        stateUnreadBadgeStyle1 = state.getUnreadBadgeStyle();
                    }
                    updateRegistration(1, stateUnreadBadgeStyle1);


                    if (stateUnreadBadgeStyle1 != null) {
                        // read state.unreadBadgeStyle.get()
                        stateUnreadBadgeStyle = stateUnreadBadgeStyle1.get();
                    }
            }
            // Mask 0x120000004, id 2: emptyHintVisibility for shapeImageView. A missing field
            // leaves 0, which as a visibility value shows the view.
            if (((dirtyFlags & 0x120000004L) != 0)) {
                    // read state.emptyHintVisibility
                    androidx.databinding.ObservableInt stateEmptyHintVisibility1 = null;
                    if (state != null) {
                        stateEmptyHintVisibility1 = state.getEmptyHintVisibility();
                    }
                    updateRegistration(2, stateEmptyHintVisibility1);


                    if (stateEmptyHintVisibility1 != null) {
                        // read state.emptyHintVisibility.get()
                        stateEmptyHintVisibility = stateEmptyHintVisibility1.get();
                    }
            }
            // Mask 0x120000008, id 3: collectCount for textView14. A missing field leaves null
            // text.
            if (((dirtyFlags & 0x120000008L) != 0)) {
                    // read state.collectCount
                    net.tortenix.base.databind.StringObservableField stateCollectCount = null;
                    if (state != null) {
                        stateCollectCount = state.getCollectCount();
                    }
                    updateRegistration(3, stateCollectCount);


                    if (stateCollectCount != null) {
                        // read state.collectCount.get()
                        stateCollectCountText = stateCollectCount.get();
                    }
            }
            // Mask 0x120000010, id 4: signIconRes is an IntObservableField. Unlike the
            // ObservableInt blocks it is read through safeUnbox, so a missing field or a null
            // value becomes 0 before it reaches bindDrawableStart.
            if (((dirtyFlags & 0x120000010L) != 0)) {
                    // read state.signIconRes
                    net.tortenix.base.databind.IntObservableField stateSignIconRes1 = null;
                    if (state != null) {
                        stateSignIconRes1 = state.getSignIconRes();
                    }
                    updateRegistration(4, stateSignIconRes1);


                    // read state.signIconRes.get()
                    stateSignIconRes = androidx.databinding.ViewDataBinding.safeUnbox(stateSignIconRes1 != null ? stateSignIconRes1.get() : null);
            }
            // Mask 0x120000020, id 5: nickname is handed to bindHeaderImageOrDefault for
            // myDraweeView rather than to a text view.
            if (((dirtyFlags & 0x120000020L) != 0)) {
                    // read state.nickname
                    net.tortenix.base.databind.StringObservableField stateNickname = null;
                    if (state != null) {
                        stateNickname = state.getNickname();
                    }
                    updateRegistration(5, stateNickname);


                    if (stateNickname != null) {
                        // read state.nickname.get()
                        stateNicknameText = stateNickname.get();
                    }
            }
            // Mask 0x120000040, id 6: coinCount for textView9.
            if (((dirtyFlags & 0x120000040L) != 0)) {
                    // read state.coinCount
                    net.tortenix.base.databind.StringObservableField stateCoinCount = null;
                    if (state != null) {
                        stateCoinCount = state.getCoinCount();
                    }
                    updateRegistration(6, stateCoinCount);


                    if (stateCoinCount != null) {
                        // read state.coinCount.get()
                        stateCoinCountText = stateCoinCount.get();
                    }
            }
            // Mask 0x120000080, id 7: notificationText, a plain ObservableField<String>, for
            // shapeTextView1.
            if (((dirtyFlags & 0x120000080L) != 0)) {
                    // read state.notificationText
                    androidx.databinding.ObservableField<java.lang.String> stateNotificationText1 = null;
                    if (state != null) {
                        stateNotificationText1 = state.getNotificationText();
                    }
                    updateRegistration(7, stateNotificationText1);


                    if (stateNotificationText1 != null) {
                        // read state.notificationText.get()
                        stateNotificationText = stateNotificationText1.get();
                    }
            }
            // Mask 0x120000100, id 8: followingCount. fieldWatcher0 sets this same object from
            // textView2.
            if (((dirtyFlags & 0x120000100L) != 0)) {
                    // read state.followingCount
                    net.tortenix.base.databind.StringObservableField stateFollowingCount = null;
                    if (state != null) {
                        stateFollowingCount = state.getFollowingCount();
                    }
                    updateRegistration(8, stateFollowingCount);


                    if (stateFollowingCount != null) {
                        // read state.followingCount.get()
                        stateFollowingCountText = stateFollowingCount.get();
                    }
            }
            // Mask 0x120000200, id 9: commentCount for textView13.
            if (((dirtyFlags & 0x120000200L) != 0)) {
                    // read state.commentCount
                    net.tortenix.base.databind.StringObservableField stateCommentCount = null;
                    if (state != null) {
                        stateCommentCount = state.getCommentCount();
                    }
                    updateRegistration(9, stateCommentCount);


                    if (stateCommentCount != null) {
                        // read state.commentCount.get()
                        stateCommentCountText = stateCommentCount.get();
                    }
            }
            // Mask 0x120000400, id 10: scoreCount for textView10.
            if (((dirtyFlags & 0x120000400L) != 0)) {
                    // read state.scoreCount
                    net.tortenix.base.databind.StringObservableField stateScoreCount = null;
                    if (state != null) {
                        stateScoreCount = state.getScoreCount();
                    }
                    updateRegistration(10, stateScoreCount);


                    if (stateScoreCount != null) {
                        // read state.scoreCount.get()
                        stateScoreCountText = stateScoreCount.get();
                    }
            }
            // Mask 0x120000800, id 11: searchResult, used as the image URL of draweeView1.
            if (((dirtyFlags & 0x120000800L) != 0)) {
                    // read state.searchResult
                    net.tortenix.base.databind.StringObservableField stateSearchResult = null;
                    if (state != null) {
                        stateSearchResult = state.getSearchResult();
                    }
                    updateRegistration(11, stateSearchResult);


                    if (stateSearchResult != null) {
                        // read state.searchResult.get()
                        stateSearchResultText = stateSearchResult.get();
                    }
            }
            // The value read here is passed to bindImageIds for btnSetting.
            if (((dirtyFlags & 0x120001000L) != 0)) {
                    // read state.themeIconRes
                    androidx.databinding.ObservableInt stateThemeIconRes1 = null;
                    if (state != null) {
                        stateThemeIconRes1 = state.getThemeIconRes();
                    }
                    // This block's mask is 0x120001000, and id 12 is re-registered even for a null
                    // state, dropping any old themeIconRes subscription.
                    updateRegistration(12, stateThemeIconRes1);


                    if (stateThemeIconRes1 != null) {
                        // read state.themeIconRes.get()
                        stateThemeIconRes = stateThemeIconRes1.get();
                    }
            }
            // Mask 0x120002000, id 13: fansCountText for textView7.
            if (((dirtyFlags & 0x120002000L) != 0)) {
                    // read state.fansCountText
                    androidx.databinding.ObservableField<java.lang.String> stateFansCountText1 = null;
                    if (state != null) {
                        stateFansCountText1 = state.getFansCountText();
                    }
                    updateRegistration(13, stateFansCountText1);


                    if (stateFansCountText1 != null) {
                        // read state.fansCountText.get()
                        stateFansCountText = stateFansCountText1.get();
                    }
            }
            // Mask 0x120004000, id 14: shareCount for textView12.
            if (((dirtyFlags & 0x120004000L) != 0)) {
                    // read state.shareCount
                    net.tortenix.base.databind.StringObservableField stateShareCount = null;
                    if (state != null) {
                        stateShareCount = state.getShareCount();
                    }
                    updateRegistration(14, stateShareCount);


                    if (stateShareCount != null) {
                        // read state.shareCount.get()
                        stateShareCountText = stateShareCount.get();
                    }
            }
            // Mask 0x120008000, id 15: messageBadgeVisibility for shapeTextView2.
            if (((dirtyFlags & 0x120008000L) != 0)) {
                    // read state.messageBadgeVisibility
                    androidx.databinding.ObservableInt stateMessageBadgeVisibility1 = null;
                    if (state != null) {
                        stateMessageBadgeVisibility1 = state.getMessageBadgeVisibility();
                    }
                    updateRegistration(15, stateMessageBadgeVisibility1);


                    if (stateMessageBadgeVisibility1 != null) {
                        // read state.messageBadgeVisibility.get()
                        stateMessageBadgeVisibility = stateMessageBadgeVisibility1.get();
                    }
            }
            // Mask 0x120010000, id 16: loginPromptVisibility for imageView7.
            if (((dirtyFlags & 0x120010000L) != 0)) {
                    // read state.loginPromptVisibility
                    androidx.databinding.ObservableInt stateLoginPromptVisibility1 = null;
                    if (state != null) {
                        stateLoginPromptVisibility1 = state.getLoginPromptVisibility();
                    }
                    updateRegistration(16, stateLoginPromptVisibility1);


                    if (stateLoginPromptVisibility1 != null) {
                        // read state.loginPromptVisibility.get()
                        stateLoginPromptVisibility = stateLoginPromptVisibility1.get();
                    }
            }
            // Mask 0x120020000, id 17: searchTextVisibility for imageView8.
            if (((dirtyFlags & 0x120020000L) != 0)) {
                    // read state.searchTextVisibility
                    androidx.databinding.ObservableInt stateSearchTextVisibility1 = null;
                    if (state != null) {
                        stateSearchTextVisibility1 = state.getSearchTextVisibility();
                    }
                    updateRegistration(17, stateSearchTextVisibility1);


                    if (stateSearchTextVisibility1 != null) {
                        // read state.searchTextVisibility.get()
                        stateSearchTextVisibility = stateSearchTextVisibility1.get();
                    }
            }
            // Mask 0x120040000, id 18: likesCount for textView15.
            if (((dirtyFlags & 0x120040000L) != 0)) {
                    // read state.likesCount
                    net.tortenix.base.databind.StringObservableField stateLikesCount = null;
                    if (state != null) {
                        stateLikesCount = state.getLikesCount();
                    }
                    updateRegistration(18, stateLikesCount);


                    if (stateLikesCount != null) {
                        // read state.likesCount.get()
                        stateLikesCountText = stateLikesCount.get();
                    }
            }
            // Mask 0x120080000, id 19: bannerName, the image URL of draweeView2.
            if (((dirtyFlags & 0x120080000L) != 0)) {
                    // read state.bannerName
                    net.tortenix.base.databind.StringObservableField stateBannerName = null;
                    if (state != null) {
                        stateBannerName = state.getBannerName();
                    }
                    updateRegistration(19, stateBannerName);


                    if (stateBannerName != null) {
                        // read state.bannerName.get()
                        stateBannerNameText = stateBannerName.get();
                    }
            }
            // Mask 0x120100000, id 20: worksCount for textView4.
            if (((dirtyFlags & 0x120100000L) != 0)) {
                    // read state.worksCount
                    net.tortenix.base.databind.StringObservableField stateWorksCount = null;
                    if (state != null) {
                        stateWorksCount = state.getWorksCount();
                    }
                    updateRegistration(20, stateWorksCount);


                    if (stateWorksCount != null) {
                        // read state.worksCount.get()
                        stateWorksCountText = stateWorksCount.get();
                    }
            }
            // Mask 0x120200000, id 21: messageBadgeText for shapeTextView2.
            if (((dirtyFlags & 0x120200000L) != 0)) {
                    // read state.messageBadgeText
                    androidx.databinding.ObservableField<java.lang.String> stateMessageBadgeText1 = null;
                    if (state != null) {
                        stateMessageBadgeText1 = state.getMessageBadgeText();
                    }
                    updateRegistration(21, stateMessageBadgeText1);


                    if (stateMessageBadgeText1 != null) {
                        // read state.messageBadgeText.get()
                        stateMessageBadgeText = stateMessageBadgeText1.get();
                    }
            }
            // The value read here becomes the visibility of draweeView1.
            if (((dirtyFlags & 0x120400000L) != 0)) {
                    // read state.emptyVisibility
                    net.tortenix.base.databind.IntObservableField stateEmptyVisibility1 = null;
                    // This block's mask is 0x120400000, id 22. The value is an IntObservableField
                    // read through safeUnbox below.
                    if (state != null) {
                        stateEmptyVisibility1 = state.getEmptyVisibility();
                    }
                    updateRegistration(22, stateEmptyVisibility1);


                    // read state.emptyVisibility.get()
                    stateEmptyVisibility = androidx.databinding.ViewDataBinding.safeUnbox(stateEmptyVisibility1 != null ? stateEmptyVisibility1.get() : null);
            }
            // Mask 0x120800000, id 23: viewCount for textView11.
            if (((dirtyFlags & 0x120800000L) != 0)) {
                    // read state.viewCount
                    net.tortenix.base.databind.StringObservableField stateViewCount = null;
                    if (state != null) {
                        stateViewCount = state.getViewCount();
                    }
                    updateRegistration(23, stateViewCount);


                    if (stateViewCount != null) {
                        // read state.viewCount.get()
                        stateViewCountText = stateViewCount.get();
                    }
            }
            // The field read here is shown in shapeTextView3 and edited back into by fieldWatcher12.
            if (((dirtyFlags & 0x121000000L) != 0)) {
                    // read state.signText
                    net.tortenix.base.databind.StringObservableField stateSignText1 = null;
                    if (state != null) {
                        stateSignText1 = state.getSignText();
                    }
                    // Local id 24. A set on this object reaches onChangeState24 and bit 0x1000000.
                    updateRegistration(24, stateSignText1);


                    if (stateSignText1 != null) {
                        // read state.signText.get()
                        stateSignText = stateSignText1.get();
                    }
            }
            // Mask 0x122000000, id 25: notificationVisibility for shapeTextView1.
            if (((dirtyFlags & 0x122000000L) != 0)) {
                    // read state.notificationVisibility
                    androidx.databinding.ObservableInt stateNotificationVisibility1 = null;
                    if (state != null) {
                        stateNotificationVisibility1 = state.getNotificationVisibility();
                    }
                    updateRegistration(25, stateNotificationVisibility1);


                    if (stateNotificationVisibility1 != null) {
                        // read state.notificationVisibility.get()
                        stateNotificationVisibility = stateNotificationVisibility1.get();
                    }
            }
            // Mask 0x124000000, id 26: loggedOutVisibility, applied to textView7 and imageView6.
            if (((dirtyFlags & 0x124000000L) != 0)) {
                    // read state.loggedOutVisibility
                    androidx.databinding.ObservableInt stateLoggedOutVisibility1 = null;
                    if (state != null) {
                        stateLoggedOutVisibility1 = state.getLoggedOutVisibility();
                    }
                    updateRegistration(26, stateLoggedOutVisibility1);


                    if (stateLoggedOutVisibility1 != null) {
                        // read state.loggedOutVisibility.get()
                        stateLoggedOutVisibility = stateLoggedOutVisibility1.get();
                    }
            }
            if (((dirtyFlags & 0x128000000L) != 0)) {
                    // read state.loginHint (the nickname, or "点击登录")
                    net.tortenix.base.databind.StringObservableField stateCurrentTitle1 = null;
                    if (state != null) {
                        stateCurrentTitle1 = state.getLoginHint();
                    }
                    // Local id 27 is moved onto the object from getLoginHint; its value becomes
                    // textView8's text through stateCurrentTitle.
                    updateRegistration(27, stateCurrentTitle1);


                    if (stateCurrentTitle1 != null) {
                        // read state.loginHint.get()
                        stateCurrentTitle = stateCurrentTitle1.get();
                    }
            }
            // Mask 0x130000000, id 28: rankText for textView19, the last of the 29 ids the base
            // constructor was sized for.
            if (((dirtyFlags & 0x130000000L) != 0)) {
                    // read state.rankText
                    net.tortenix.base.databind.StringObservableField stateRankText1 = null;
                    if (state != null) {
                        stateRankText1 = state.getRankText();
                    }
                    updateRegistration(28, stateRankText1);


                    if (stateRankText1 != null) {
                        // read state.rankText.get()
                        stateRankText = stateRankText1.get();
                    }
            }
        }
        // Bit 31 from setProxy or bit 32 from a full refresh. The listener objects are prepared
        // here but attached further down.
        if ((dirtyFlags & 0x180000000L) != 0) {

                // With a null proxy the two locals stay null, so textView11, textView13,
                // textView25 and textView27 get a null listener below and stop reacting to clicks.
                if (proxy != null) {
                    // read proxy::onSupplemented and proxy::onHistoryOrder
                    mProxyOneClickListener = (mProxyOneClickListener == null) ? new ProxyOneClickListener() : mProxyOneClickListener;
                    // setValue stores the proxy and returns the same listener object, which is
                    // reused across proxy changes instead of allocating a new one.
                    proxyOneClickListener = mProxyOneClickListener.setValue(proxy);
                    mProxyTwoClickListener = (mProxyTwoClickListener == null) ? new ProxyTwoClickListener() : mProxyTwoClickListener;
                    proxyTwoClickListener = mProxyTwoClickListener.setValue(proxy);
                }
        }
        // Apart from the initial -1, only invalidateAll sets bit 32, so this block runs on the
        // constructor's first pass and on later invalidateAll calls; setState and setProxy do not
        // rerun it. Watchers are attached before the texts are written below, so a first-pass text
        // write also reaches its watcher and is set back into the same field.
        if ((dirtyFlags & 0x100000000L) != 0) {

            // Clicks go through the ClickDispatcher ids. The pairing of view and id decides which
            // proxy method runs, for example textView1 with 38 gives onAlbumMore.
            this.textView1.setOnClickListener((android.view.View.OnClickListener)clickHandler38);
            // imageView1 carries id 4, which calls onFeedback.
            this.imageView1.setOnClickListener((android.view.View.OnClickListener)clickHandler4);
            // imageView2 carries id 5, which calls onMessage.
            this.imageView2.setOnClickListener((android.view.View.OnClickListener)clickHandler5);
            // btnHistory carries id 2, which calls onSetting.
            this.btnHistory.setOnClickListener((android.view.View.OnClickListener)clickHandler2);
            // btnSetting carries id 3, which calls toggleTheme.
            this.btnSetting.setOnClickListener((android.view.View.OnClickListener)clickHandler3);
            // view1 carries id 14, which calls onFollow.
            this.view1.setOnClickListener((android.view.View.OnClickListener)clickHandler14);
            // Attaches fieldWatcher0 as the attribute-changed listener with no before, on or after
            // callbacks, so it runs whenever textView2's text changes.
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.textView2, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, fieldWatcher0);
            // draweeView1 takes clicks through id 23, while its visibility and image come from
            // emptyVisibility and searchResult.
            this.draweeView1.setOnClickListener((android.view.View.OnClickListener)clickHandler23);
            // textView4 gets a watcher but no click handler.
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.textView4, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, fieldWatcher1);
            // view2 carries id 15, which calls onFollowed.
            this.view2.setOnClickListener((android.view.View.OnClickListener)clickHandler15);
            // textView6 carries id 20, which calls onHistorical; it has no text binding.
            this.textView6.setOnClickListener((android.view.View.OnClickListener)clickHandler20);
            // imageView3 carries id 9, which calls onUserInfo, one of three ids (6, 8 and 9) that
            // open user info.
            this.imageView3.setOnClickListener((android.view.View.OnClickListener)clickHandler9);
            // textView7 gets both a click listener (id 12, onIntegral) and the text watcher for
            // fansCountText.
            this.textView7.setOnClickListener((android.view.View.OnClickListener)clickHandler12);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.textView7, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, fieldWatcher2);
            // imageView6 carries id 11, which calls onIntegral like textView7's id 12. The two
            // views also share loggedOutVisibility.
            this.imageView6.setOnClickListener((android.view.View.OnClickListener)clickHandler11);
            // imageView7 carries id 10, which calls onLevel.
            this.imageView7.setOnClickListener((android.view.View.OnClickListener)clickHandler10);
            // textView8 only opens user info through id 8. Its text comes from loginHint but
            // has no watcher, so edits there are not written back.
            this.textView8.setOnClickListener((android.view.View.OnClickListener)clickHandler8);
            // textView9 carries id 31, which calls onAmazon; its watcher is attached on the next
            // line.
            this.textView9.setOnClickListener((android.view.View.OnClickListener)clickHandler31);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.textView9, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, fieldWatcher3);
            // textView10 carries id 30, which calls onBuy.
            this.textView10.setOnClickListener((android.view.View.OnClickListener)clickHandler30);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.textView10, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, fieldWatcher4);
            // textView11 gets only a watcher here; its click listener comes from
            // ProxyTwoClickListener in the proxy block.
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.textView11, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, fieldWatcher5);
            // textView12 carries id 27, which calls onReserve.
            this.textView12.setOnClickListener((android.view.View.OnClickListener)clickHandler27);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.textView12, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, fieldWatcher6);
            // textView13 gets a watcher here; its clicks go through ProxyOneClickListener.
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.textView13, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, fieldWatcher7);
            // textView14 carries id 26, which calls onWant.
            this.textView14.setOnClickListener((android.view.View.OnClickListener)clickHandler26);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.textView14, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, fieldWatcher8);
            // textView15 has a watcher and no click listener.
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.textView15, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, fieldWatcher9);
            // view3 carries id 16, which calls onPraise.
            this.view3.setOnClickListener((android.view.View.OnClickListener)clickHandler16);
            // textView17 carries id 37, which calls onPublishAlbum.
            this.textView17.setOnClickListener((android.view.View.OnClickListener)clickHandler37);
            // textView18 carries id 36, which calls onPublishResale.
            this.textView18.setOnClickListener((android.view.View.OnClickListener)clickHandler36);
            // imageView8 carries id 13; its visibility follows searchTextVisibility.
            this.imageView8.setOnClickListener((android.view.View.OnClickListener)clickHandler13);
            // Id 35 gives onResaleSold, the same method as id 34 on textView29.
            this.textView19.setOnClickListener((android.view.View.OnClickListener)clickHandler35);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.textView19, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, fieldWatcher10);
            // textView20 carries id 33, which calls onResaleBought, the same method as
            // textView30's id 32.
            this.textView20.setOnClickListener((android.view.View.OnClickListener)clickHandler33);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.textView20, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, fieldWatcher11);
            // textView21 carries id 22, which calls onSuggest.
            this.textView21.setOnClickListener((android.view.View.OnClickListener)clickHandler22);
            // textView23 carries id 29, which calls onAmazon.
            this.textView23.setOnClickListener((android.view.View.OnClickListener)clickHandler29);
            // textView24 carries id 28, which calls onBuy.
            this.textView24.setOnClickListener((android.view.View.OnClickListener)clickHandler28);
            // textView26 carries id 25, which calls onReserve.
            this.textView26.setOnClickListener((android.view.View.OnClickListener)clickHandler25);
            // textView28 carries id 24, which calls onWant.
            this.textView28.setOnClickListener((android.view.View.OnClickListener)clickHandler24);
            // textView29 carries id 34, which calls onResaleSold.
            this.textView29.setOnClickListener((android.view.View.OnClickListener)clickHandler34);
            // textView30 carries id 32, which calls onResaleBought.
            this.textView30.setOnClickListener((android.view.View.OnClickListener)clickHandler32);
            // draweeView2 carries id 1, which calls onBanner; its image comes from bannerName.
            this.draweeView2.setOnClickListener((android.view.View.OnClickListener)clickHandler1);
            // textView31 carries id 17, which calls onCollect.
            this.textView31.setOnClickListener((android.view.View.OnClickListener)clickHandler17);
            // myDraweeView carries id 6, which calls onUserInfo.
            this.myDraweeView.setOnClickListener((android.view.View.OnClickListener)clickHandler6);
            // textView32 carries id 18, which calls onRelease.
            this.textView32.setOnClickListener((android.view.View.OnClickListener)clickHandler18);
            // textView33 carries id 19, which calls onResale.
            this.textView33.setOnClickListener((android.view.View.OnClickListener)clickHandler19);
            // shapeTextView3 takes clicks with id 7, and its watcher is attached on the next line.
            this.shapeTextView3.setOnClickListener((android.view.View.OnClickListener)clickHandler7);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.shapeTextView3, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, fieldWatcher12);
            // textView34 carries id 21, which calls onWarehouse.
            this.textView34.setOnClickListener((android.view.View.OnClickListener)clickHandler21);
        }
        // btnSetting's image follows themeIconRes; 0 from a missing field is passed through as
        // is.
        if ((dirtyFlags & 0x120001000L) != 0) {
            ImageBindingAdapters.bindImageIds(this.btnSetting, stateThemeIconRes);
        }
        if ((dirtyFlags & 0x120000100L) != 0) {
            // textView2 shows followingCount, the same field fieldWatcher0 writes into, so view
            // and field stay in step both ways.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textView2, stateFollowingCountText);
        }
        if ((dirtyFlags & 0x120400000L) != 0) {
            // A null state or null field gives 0, so draweeView1 is then shown rather than
            // hidden.
            this.draweeView1.setVisibility(stateEmptyVisibility);
        }
        if ((dirtyFlags & 0x120000800L) != 0) {
            // The image URL for draweeView1 comes from searchResult.
            ImageBindingAdapters.bindImageUrl(this.draweeView1, stateSearchResultText);
        }
        // Runs on bit 0x100000 (worksCount), 29 or 32; the watcher on textView4 then sees the new
        // text.
        if ((dirtyFlags & 0x120100000L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textView4, stateWorksCountText);
        }
        // shapeImageView follows emptyHintVisibility, a different field from the one used for
        // draweeView1.
        if ((dirtyFlags & 0x120000004L) != 0) {
            this.shapeImageView.setVisibility(stateEmptyHintVisibility);
        }
        // Runs on bit 0x2000 (fansCountText), 29 or 32.
        if ((dirtyFlags & 0x120002000L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textView7, stateFansCountText);
        }
        // textView7 and imageView6 share one visibility source and always show or hide together.
        if ((dirtyFlags & 0x124000000L) != 0) {
            this.textView7.setVisibility(stateLoggedOutVisibility);
            this.imageView6.setVisibility(stateLoggedOutVisibility);
        }
        // imageView7 takes its visibility and its image from two separate fields.
        if ((dirtyFlags & 0x120010000L) != 0) {
            this.imageView7.setVisibility(stateLoginPromptVisibility);
        }
        // imageView7's image follows unreadBadgeStyle, bit 0x2, independent of the visibility
        // write just above.
        if ((dirtyFlags & 0x120000002L) != 0) {
            ImageBindingAdapters.bindImageIds(this.imageView7, stateUnreadBadgeStyle);
        }
        // textView8 shows the loginHint field, id 27, bit 0x8000000.
        if ((dirtyFlags & 0x128000000L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textView8, stateCurrentTitle);
        }
        // textView9 shows coinCount, bit 0x40.
        if ((dirtyFlags & 0x120000040L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textView9, stateCoinCountText);
        }
        // textView10 shows scoreCount, bit 0x400.
        if ((dirtyFlags & 0x120000400L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textView10, stateScoreCountText);
        }
        // textView11 and textView25 share the onHistoryOrder listener, and textView13 and
        // textView27 share onSupplemented. They are refreshed only by a proxy change or a
        // full refresh.
        if ((dirtyFlags & 0x180000000L) != 0) {
            // textView11 also has a text watcher for viewCount; the click listener and the watcher
            // are independent.
            this.textView11.setOnClickListener(proxyTwoClickListener);
            this.textView13.setOnClickListener(proxyOneClickListener);
            this.textView25.setOnClickListener(proxyTwoClickListener);
            // textView13 and textView27 receive the same ProxyOneClickListener object, so a later
            // proxy change re-points both at once.
            this.textView27.setOnClickListener(proxyOneClickListener);
        }
        // Text for textView11 is set after its listener is attached. The two steps touch separate
        // properties, so their order does not matter.
        if ((dirtyFlags & 0x120800000L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textView11, stateViewCountText);
        }
        // textView12 shows shareCount, bit 0x4000.
        if ((dirtyFlags & 0x120004000L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textView12, stateShareCountText);
        }
        // textView13 shows commentCount, bit 0x200.
        if ((dirtyFlags & 0x120000200L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textView13, stateCommentCountText);
        }
        // textView14 shows collectCount, bit 0x8.
        if ((dirtyFlags & 0x120000008L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textView14, stateCollectCountText);
        }
        // textView15 shows likesCount, bit 0x40000.
        if ((dirtyFlags & 0x120040000L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textView15, stateLikesCountText);
        }
        // A null state leaves 0 here, which shows imageView8.
        if ((dirtyFlags & 0x120020000L) != 0) {
            this.imageView8.setVisibility(stateSearchTextVisibility);
        }
        // textView19 is both clickable (id 35) and two-way bound to rankText.
        if ((dirtyFlags & 0x130000000L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textView19, stateRankText);
        }
        // textView20 shows historyCount, bit 0x1.
        if ((dirtyFlags & 0x120000001L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textView20, stateHistoryCountText);
        }
        // shapeTextView1's text and visibility come from notificationText and
        // notificationVisibility. A null state leaves it visible with empty text.
        if ((dirtyFlags & 0x120000080L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.shapeTextView1, stateNotificationText);
        }
        // Bit 0x2000000. Visibility is set apart from the text write above, so the text may change
        // while the view stays hidden.
        if ((dirtyFlags & 0x122000000L) != 0) {
            this.shapeTextView1.setVisibility(stateNotificationVisibility);
        }
        // shapeTextView2's text and visibility come from messageBadgeText and messageBadgeVisibility.
        if ((dirtyFlags & 0x120200000L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.shapeTextView2, stateMessageBadgeText);
        }
        // Bit 0x8000 drives this write, apart from the text under bit 0x200000.
        if ((dirtyFlags & 0x120008000L) != 0) {
            this.shapeTextView2.setVisibility(stateMessageBadgeVisibility);
        }
        // draweeView2's image URL comes from bannerName.
        if ((dirtyFlags & 0x120080000L) != 0) {
            ImageBindingAdapters.bindImageUrl(this.draweeView2, stateBannerNameText);
        }
        if ((dirtyFlags & 0x120000020L) != 0) {
            // myDraweeView is given nickname through bindHeaderImageOrDefault.
            ImageBindingAdapters.bindHeaderImageOrDefault(this.myDraweeView, stateNicknameText);
        }
        // shapeTextView3's label follows signText, and its drawable follows signIconRes just below.
        if ((dirtyFlags & 0x121000000L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.shapeTextView3, stateSignText);
        }
        if ((dirtyFlags & 0x120000010L) != 0) {
            // safeUnbox already turned a missing icon id into 0 before this call.
            FlowBindingAdapters.bindDrawableStart(this.shapeTextView3, stateSignIconRes);
        }
    }
    // Listener Stub Implementations
    public static class ProxyOneClickListener implements android.view.View.OnClickListener{
        /**
         * The proxy last given to setValue. onClick calls it without a null check, and
         * executeBindings calls setValue only with a non-null proxy.
         */
        public net.tortenix.ui.user.tab.TabUserFragment.Proxy value;
        public ProxyOneClickListener setValue(net.tortenix.ui.user.tab.TabUserFragment.Proxy value)  {
            this.value = value;
            // Returns null for a null proxy so the caller would attach no listener; otherwise it
            // returns this object.
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // Passes the clicked view to onSupplemented on the stored proxy.
            value.onSupplemented( arg0); 
        }
    }
    /**
     * Mirrors ProxyOneClickListener but forwards to onHistoryOrder.
     */
    public static class ProxyTwoClickListener implements android.view.View.OnClickListener{
        public net.tortenix.ui.user.tab.TabUserFragment.Proxy value;
        public ProxyTwoClickListener setValue(net.tortenix.ui.user.tab.TabUserFragment.Proxy value)  {
            this.value = value;
            // Same contract as ProxyOneClickListener.setValue: null in gives null out.
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // Forwards to onHistoryOrder. It is attached to textView11 and textView25.
            value.onHistoryOrder( arg0); 
        }
    }
    // routes a click from a ClickDispatcher to the proxy action registered under its id
    @Override
    public final void _internalCallbackOnClick(int variable ,android.view.View view) {
        // Holds whether the proxy is non-null; each case sets it before deciding whether to call.
        boolean localProxyJavaLangObjectNull = false;
        // mProxy is read at click time, so a proxy set after the last binding pass already
        // receives id-based clicks. With none set, each case does nothing.
        net.tortenix.ui.user.tab.TabUserFragment.Proxy proxy = mProxy;
        // An id with no case, outside 1 to 38, is ignored.
        switch (variable) {
            // Id 1 is used by draweeView2.
            case 1: {
                localProxyJavaLangObjectNull = proxy != null;
                if (localProxyJavaLangObjectNull) {
                    proxy.onBanner();
                }
                break;
            }
            // Id 2 comes from btnHistory.
            case 2: {
                localProxyJavaLangObjectNull = proxy != null;
                if (localProxyJavaLangObjectNull) {
                    proxy.onSetting();
                }
                break;
            }
            // Id 3 is used by btnSetting, whose image follows themeIconRes.
            case 3: {
                localProxyJavaLangObjectNull = proxy != null;
                if (localProxyJavaLangObjectNull) {
                    proxy.toggleTheme();
                }
                break;
            }
            // Id 4 comes from imageView1.
            case 4: {
                localProxyJavaLangObjectNull = proxy != null;
                if (localProxyJavaLangObjectNull) {
                    proxy.onFeedback();
                }
                break;
            }
            // Id 5 comes from imageView2.
            case 5: {
                localProxyJavaLangObjectNull = proxy != null;
                if (localProxyJavaLangObjectNull) {
                    proxy.onMessage();
                }
                break;
            }
            // Id 6 comes from myDraweeView; ids 8 and 9 call the same method.
            case 6: {
                localProxyJavaLangObjectNull = proxy != null;
                if (localProxyJavaLangObjectNull) {
                    proxy.onUserInfo();
                }
                break;
            }
            // Id 7 is used by shapeTextView3, which also shows signText.
            case 7: {
                localProxyJavaLangObjectNull = proxy != null;
                if (localProxyJavaLangObjectNull) {
                    proxy.onSignIn();
                }
                break;
            }
            // Id 8 comes from textView8.
            case 8: {
                localProxyJavaLangObjectNull = proxy != null;
                if (localProxyJavaLangObjectNull) {
                    proxy.onUserInfo();
                }
                break;
            }
            // Id 9 comes from imageView3.
            case 9: {
                localProxyJavaLangObjectNull = proxy != null;
                if (localProxyJavaLangObjectNull) {
                    proxy.onUserInfo();
                }
                break;
            }
            // Id 10 comes from imageView7, whose image follows unreadBadgeStyle.
            case 10: {
                localProxyJavaLangObjectNull = proxy != null;
                if (localProxyJavaLangObjectNull) {
                    proxy.onLevel();
                }
                break;
            }
            // Id 11 comes from imageView6.
            case 11: {
                localProxyJavaLangObjectNull = proxy != null;
                if (localProxyJavaLangObjectNull) {
                    proxy.onIntegral();
                }
                break;
            }
            // Id 12 comes from textView7 and calls the same method as id 11.
            case 12: {
                localProxyJavaLangObjectNull = proxy != null;
                if (localProxyJavaLangObjectNull) {
                    proxy.onIntegral();
                }
                break;
            }
            // Id 13 is used by imageView8.
            case 13: {
                localProxyJavaLangObjectNull = proxy != null;
                if (localProxyJavaLangObjectNull) {
                    proxy.onQRCode();
                }
                break;
            }
            // Id 14 comes from view1.
            case 14: {
                localProxyJavaLangObjectNull = proxy != null;
                if (localProxyJavaLangObjectNull) {
                    proxy.onFollow();
                }
                break;
            }
            // Id 15 comes from view2.
            case 15: {
                localProxyJavaLangObjectNull = proxy != null;
                if (localProxyJavaLangObjectNull) {
                    proxy.onFollowed();
                }
                break;
            }
            // Id 16 comes from view3.
            case 16: {
                localProxyJavaLangObjectNull = proxy != null;
                if (localProxyJavaLangObjectNull) {
                    proxy.onPraise();
                }
                break;
            }
            // Id 17 comes from textView31.
            case 17: {
                localProxyJavaLangObjectNull = proxy != null;
                if (localProxyJavaLangObjectNull) {
                    proxy.onCollect();
                }
                break;
            }
            // Id 18 comes from textView32.
            case 18: {
                localProxyJavaLangObjectNull = proxy != null;
                if (localProxyJavaLangObjectNull) {
                    proxy.onRelease();
                }
                break;
            }
            // Id 19 comes from textView33.
            case 19: {
                localProxyJavaLangObjectNull = proxy != null;
                if (localProxyJavaLangObjectNull) {
                    proxy.onResale();
                }
                break;
            }
            // Id 20 comes from textView6.
            case 20: {
                localProxyJavaLangObjectNull = proxy != null;
                if (localProxyJavaLangObjectNull) {
                    proxy.onHistorical();
                }
                break;
            }
            // Id 21 comes from textView34.
            case 21: {
                localProxyJavaLangObjectNull = proxy != null;
                if (localProxyJavaLangObjectNull) {
                    proxy.onWarehouse();
                }
                break;
            }
            // Id 22 comes from textView21.
            case 22: {
                localProxyJavaLangObjectNull = proxy != null;
                if (localProxyJavaLangObjectNull) {
                    proxy.onSuggest();
                }
                break;
            }
            // Id 23 is used by draweeView1.
            case 23: {
                localProxyJavaLangObjectNull = proxy != null;
                if (localProxyJavaLangObjectNull) {
                    proxy.onJoinUs();
                }
                break;
            }
            // Id 24 comes from textView28; id 26 calls the same method.
            case 24: {
                localProxyJavaLangObjectNull = proxy != null;
                if (localProxyJavaLangObjectNull) {
                    proxy.onWant();
                }
                break;
            }
            // Id 25 comes from textView26; id 27 calls the same method.
            case 25: {
                localProxyJavaLangObjectNull = proxy != null;
                if (localProxyJavaLangObjectNull) {
                    proxy.onReserve();
                }
                break;
            }
            // Id 26 comes from textView14.
            case 26: {
                localProxyJavaLangObjectNull = proxy != null;
                if (localProxyJavaLangObjectNull) {
                    proxy.onWant();
                }
                break;
            }
            // Id 27 comes from textView12.
            case 27: {
                localProxyJavaLangObjectNull = proxy != null;
                if (localProxyJavaLangObjectNull) {
                    proxy.onReserve();
                }
                break;
            }
            // Id 28 comes from textView24; id 30 calls the same method.
            case 28: {
                localProxyJavaLangObjectNull = proxy != null;
                if (localProxyJavaLangObjectNull) {
                    proxy.onBuy();
                }
                break;
            }
            // Id 29 comes from textView23; id 31 calls the same method.
            case 29: {
                localProxyJavaLangObjectNull = proxy != null;
                if (localProxyJavaLangObjectNull) {
                    proxy.onAmazon();
                }
                break;
            }
            // Id 30 comes from textView10.
            case 30: {
                localProxyJavaLangObjectNull = proxy != null;
                if (localProxyJavaLangObjectNull) {
                    proxy.onBuy();
                }
                break;
            }
            // Id 31 comes from textView9.
            case 31: {
                localProxyJavaLangObjectNull = proxy != null;
                if (localProxyJavaLangObjectNull) {
                    proxy.onAmazon();
                }
                break;
            }
            // Id 32 comes from textView30; id 33 calls the same method.
            case 32: {
                localProxyJavaLangObjectNull = proxy != null;
                if (localProxyJavaLangObjectNull) {
                    proxy.onResaleBought();
                }
                break;
            }
            // Id 33 comes from textView20.
            case 33: {
                localProxyJavaLangObjectNull = proxy != null;
                if (localProxyJavaLangObjectNull) {
                    proxy.onResaleBought();
                }
                break;
            }
            // Id 34 comes from textView29; id 35 calls the same method.
            case 34: {
                localProxyJavaLangObjectNull = proxy != null;
                if (localProxyJavaLangObjectNull) {
                    proxy.onResaleSold();
                }
                break;
            }
            // Id 35 comes from textView19.
            case 35: {
                localProxyJavaLangObjectNull = proxy != null;
                if (localProxyJavaLangObjectNull) {
                    proxy.onResaleSold();
                }
                break;
            }
            // Id 36 comes from textView18.
            case 36: {
                localProxyJavaLangObjectNull = proxy != null;
                if (localProxyJavaLangObjectNull) {
                    proxy.onPublishResale();
                }
                break;
            }
            // Id 37 comes from textView17.
            case 37: {
                localProxyJavaLangObjectNull = proxy != null;
                if (localProxyJavaLangObjectNull) {
                    proxy.onPublishAlbum();
                }
                break;
            }
            // Id 38 is used by textView1.
            case 38: {
                localProxyJavaLangObjectNull = proxy != null;
                if (localProxyJavaLangObjectNull) {
                    proxy.onAlbumMore();
                }
                break;
            }
        }
    }

}
