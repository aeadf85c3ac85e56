/*
 * Shows a ReadEndView inside a bottom sheet that opens fully expanded, with the collapsed state
 * skipped. setReadEndView must be called before the view is created: onCreateView moves that view
 * out of its old LinearLayout parent into a new wrapper. updateChapterList forwards chapter lists
 * to the same view. onStart makes the sheet full height and, after layout, sets its behavior. show
 * first removes this fragment from the manager before showing it again.
 */
package com.solmetec.mkz.business.read.views.readfooter;

import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.BottomSheetBehavior;
import android.support.design.widget.BottomSheetDialogFragment;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.aliyun.svideo.common.R;
import com.solmetec.library.base.DeviceInfo;
import com.solmetec.library.greendao_bean.dependbean.ChapterInfo;

import java.util.List;

public class DialogFooterFragment extends BottomSheetDialogFragment {
    /**
     * May be null. onCreateView then returns an empty wrapper, and updateChapterList needs it to
     * be set first.
     */
    ReadEndView readEndView;


    public static DialogFooterFragment newInstance() {
        Bundle args = new Bundle();
        DialogFooterFragment out = new DialogFooterFragment();
        out.setArguments(args);
        return out;
    }

    public void setReadEndView(ReadEndView view){
        readEndView = view;
    }

    public void updateChapterList(List<ChapterInfo> data) {
        readEndView.setChaterList( data);
    }




    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // No frame, with the BottomSheetEdit style applied to the dialog.
        setStyle(DialogFragment.STYLE_NO_FRAME, R.style.BottomSheetEdit);
    }


    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        dialog.setCanceledOnTouchOutside(true);

        Window window = dialog.getWindow();
        window.getAttributes();
        // ADJUST_NOTHING stops the window from resizing or panning when the soft keyboard opens.
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
        return dialog;
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        LinearLayout wrapper = new LinearLayout(getContext());
        if(readEndView!=null) {
            // A view can have only one parent, so it must be detached before addView. The cast
            // expects a LinearLayout parent, such as the wrapper from an earlier onCreateView.
            // removeAllViews also drops any other children of that old parent.
            LinearLayout parent = (LinearLayout) readEndView.getParent();
            if (parent != null) {
                parent.removeAllViews();
            }
            wrapper.addView(readEndView);
        }
        return wrapper;
    }


    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = this.getDialog();

        if (dialog != null) {
            View bottomSheet = dialog.findViewById(R.id.design_bottom_sheet);
            // design_bottom_sheet is the sheet container inside the design library's dialog.
            // MATCH_PARENT lets it fill the window height.
            bottomSheet.getLayoutParams().height = ViewGroup.LayoutParams.MATCH_PARENT;
        }

        // 设置全屏高度
        final View view = getView();
        // Posting waits until the view is attached and laid out, so its parent and that parent's
        // CoordinatorLayout params with the BottomSheetBehavior are available.
        view.post(new Runnable() {
            @Override
            public void run() {
                View parent = (View) view.getParent();
                CoordinatorLayout.LayoutParams params = (CoordinatorLayout.LayoutParams) (parent
                        .getLayoutParams());
                BottomSheetBehavior behavior = (BottomSheetBehavior) params.getBehavior();
                behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
                behavior.setSkipCollapsed(true);
                // The peek height is taken from the screen width stored in DeviceInfo.
                behavior.setPeekHeight(DeviceInfo.screenWidth);
                parent.setBackgroundColor(Color.WHITE);
            }
        });
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        try {
            // Removing the fragment first lets the same instance be shown again after it was
            // added. Any exception is printed and swallowed, so a failed show leaves no dialog and
            // does not crash.
            manager.beginTransaction().remove(this).commit();
            super.show(manager, tag);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void showDialog(FragmentManager fragmentManager) {
        show(fragmentManager, "dialogFooterFragment");
    }
}
