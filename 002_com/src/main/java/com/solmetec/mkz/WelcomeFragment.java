/*
 * Runs a full-screen welcome slideshow of three drawables in a ViewPager built in code, with one
 * child ItemFragment per page. A main-looper Handler drives the slideshow. Message 32 advances one
 * page three seconds after each page is selected. Once the last page has had its three seconds,
 * message 16 closes the welcome through the host's ResourceHandle. Tapping the last page also
 * closes it. onStop drops both pending messages, and the Handler must exist (from onCreate) before
 * setupPager runs in onViewCreated.
 */
package com.solmetec.mkz;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.DrawableRes;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.solmetec.library.base.fragment.BaseRxFragment;

public class WelcomeFragment extends BaseRxFragment implements Handler.Callback {
    private ViewPager viewPager;
    private ResourceHandle listener;
    /**
     * Created in onCreate on the main looper with this fragment as its callback.
     */
    private Handler handler;

    public WelcomeFragment() {
    }

    private void setupPager() {
        int[] resIds = new int[]{R.drawable.pager_first, R.drawable.pager_second, R.drawable.pager_third};
        // Uses the child fragment manager so the page fragments belong to this fragment.
        WelcomePagerAdapter pagerAdapter = new WelcomePagerAdapter(getChildFragmentManager(), resIds);
        viewPager.setAdapter(pagerAdapter);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Drops any pending advance before scheduling a new one, so a manual swipe
                // restarts the 3 s wait. advancePage schedules nothing itself; the chain continues
                // because each setCurrentItem lands here.
                handler.removeMessages(32);
                handler.sendEmptyMessageDelayed(32, 3000);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        // Starts the chain for the first page. Later advances are scheduled from onPageSelected.
        handler.sendEmptyMessageDelayed(32, 3000);
    }

    /**
     * With 3 pages, the pager moves 0→1→2. At 2 the next position is 3, which is not below 3, so a
     * close is scheduled 3 s later instead.
     */
    private void advancePage() {
        int position = viewPager.getCurrentItem();
        int count = viewPager.getAdapter().getCount();
        position++;
        if (position < count) {
            viewPager.setCurrentItem(position, true);
        } else {
            handler.sendEmptyMessageDelayed(16, 3000);
        }
    }

    private void closeWelcome() {
        if (listener != null) {
            listener.close();
        }
    }

    public void setFullScreen() {
        // SYSTEM_UI_FLAG_IMMERSIVE_STICKY exists only from KitKat (API 19), so between Honeycomb
        // and KitKat only navigation and fullscreen hiding are set.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB && Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            View v = getActivity().getWindow().getDecorView();
            v.setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN);
        } else {
            View decorView = getActivity().getWindow().getDecorView();
            int uiOptions = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
            decorView.setSystemUiVisibility(uiOptions);
        }
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 32:
                advancePage();
                break;
            case 16:
                closeWelcome();
                break;

        }
        return false;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof ResourceHandle) {
            listener = (ResourceHandle) context;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        handler = new Handler(Looper.getMainLooper(), this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Context context = getContext();
        // FragmentPagerAdapter adds page fragments into the container by its view id, so the
        // code-built pager needs an id.
        viewPager = new ViewPager(context);
        viewPager.setId(R.id.view_pager);
        // Called while creating the view, when getActivity is already set because the fragment is
        // attached.
        setFullScreen();
        return viewPager;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        listener = null;
    }

    @Override
    public void onStop() {
        super.onStop();
        // Both messages are removed so nothing advances or closes while stopped. Only a later page
        // change schedules the timer again.
        handler.removeMessages(32);
        handler.removeMessages(16);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setupPager();
    }

    /**
     * Provides one ItemFragment per drawable and flags the last one so it closes on tap.
     */
    private class WelcomePagerAdapter extends FragmentPagerAdapter {
        int[] images;


        public WelcomePagerAdapter(FragmentManager fm, int[] images) {
            super(fm);
            this.images = images;
        }

        @Override
        public int getCount() {
            return images.length;
        }

        @Override
        public Fragment getItem(int position) {
            return ItemFragment.newInstance(images[position], position, position == images.length - 1);
        }
    }

    /**
     * Public and static so the framework can recreate it from its arguments.
     */
    public static class ItemFragment extends Fragment {
        @DrawableRes
        int imageRes;
        ResourceHandle listener;
        int position;
        boolean isLast;

        @Override
        public void onAttach(Context context) {
            super.onAttach(context);
            if (context instanceof ResourceHandle) {
                listener = (ResourceHandle) context;
            }
        }

        @Override
        public void onCreate(@Nullable Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            Bundle args = getArguments();
            // These keys must match the ones written by newInstance.
            imageRes = args.getInt("pager_data");
            position = args.getInt("position");
            isLast = args.getBoolean("is_last");
        }

        @Nullable
        @Override
        public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
            return inflater.inflate(R.layout.item_welcome_pager, container, false);
        }

        @Override
        public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
            ImageView imageView = (ImageView) view.findViewById(R.id.iv_image);
            imageView.setImageResource(this.imageRes);
            // The indicator layout must have at least as many children as there are pages.
            // Otherwise getChildAt returns null and the next line throws.
            ViewGroup group = (ViewGroup) view.findViewById(R.id.indicators_layout);
            View v = group.getChildAt(position);
            v.setBackgroundResource(R.drawable.icon_pager_anchor);
            // Only the last page closes the welcome on a tap. The other pages rely on swiping or
            // the timer.
            if (isLast) {
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null) {
                            listener.close();
                        }
                    }
                });
            }

        }

        public static ItemFragment newInstance(int imageRes, int position, boolean isLast) {
            ItemFragment fragment = new ItemFragment();
            Bundle args = new Bundle();
            args.putInt("pager_data", imageRes);
            args.putInt("position", position);
            args.putBoolean("is_last", isLast);
            fragment.setArguments(args);
            return fragment;
        }
    }
}
