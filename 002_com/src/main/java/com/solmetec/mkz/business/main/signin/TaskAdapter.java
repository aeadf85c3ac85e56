/*
 * Binds task rows and routes taps on each row's action button to a TaskActionListener method
 * chosen by task id. bindItem first stores the row's views in shared fields, then bindTask fills
 * them. Because of that, bindTask must only run after those fields are set. A tap first enforces a
 * cool-down since the last completion, shown as a toast, and otherwise calls one listener method.
 * setTaskActionListener must be called before a tap reaches the dispatch.
 */
package com.solmetec.mkz.business.main.signin;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.aliyun.svideo.common.R;
import com.bumptech.glide.Glide;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.app.pro.BaseRecyclerAdapter;
import com.solmetec.library.base.BaseApplication;
import com.solmetec.library.utils.DialogUtils;
import com.solmetec.library.utils.ImageQualityUtil;
import com.solmetec.library.utils.StringUtils2;
import com.solmetec.mkz.bean.task.MkzTaskBean;

import java.util.List;

public class TaskAdapter extends BaseRecyclerAdapter<MkzTaskBean> {

	private ImageView iconView;
	private TextView titleView;
	private TextView progressView;
	private TextView actionView;
	private TextView timesView;

	TaskActionListener listener;

	public TaskAdapter(List<MkzTaskBean> list, Context context) {
		super(list, context);
	}

	@Override
	protected int getLayoutId() {
		return R.layout.mkz_item_sign_task;
	}

	/**
	 * Tasks with ids -1, -2 and -3 never get a progress label in bindTask.
	 */
	boolean isSpecialTask(MkzTaskBean task) {
		return -1 == task.getTask_id() || -2 == task.getTask_id() || -3 == task.getTask_id();
	}

	public void setTaskActionListener(TaskActionListener listener) {
		this.listener = listener;
	}

	@Override protected void bindItem(BaseRecyclerAdapter.ItemViewHolder itemHolder, final MkzTaskBean task) {

		LinearLayout layout = (LinearLayout) itemHolder.getView(R.id.root);
		iconView = (ImageView) itemHolder.getView(R.id.img_icon);
		titleView = (TextView) itemHolder.getView(R.id.tv_title);
		progressView = (TextView) itemHolder.getView(R.id.tv_progress);
		timesView = (TextView) itemHolder.getView(R.id.tv_times);
		actionView = (TextView) itemHolder.getView(R.id.tv_action);

		bindTask(task);

		actionView.setOnClickListener(new View.OnClickListener() {

			// Times are in seconds: now in seconds minus complete_time is compared with interval,
			// which must parse as a number. Example: interval "600" with a completion 120 s ago
			// gives 120 < 600. The toast then shows 600 / 60 = 10, and nothing is dispatched.
			@Override public void onClick(View v) {

				// 距上次完成未超过间隔时间时只提示
				if (System.currentTimeMillis() / 1000 - task.getComplete_time() < Long.parseLong(task.getInterval())) {
					DialogUtils.showToastMessage(BaseApplication.getInstance(),
						     task.title
							+ StringUtils2.getString(R.string.mkz_task_tips1)
							+ (Integer.parseInt(task.getInterval()) / 60)
							+ StringUtils2.getString(R.string.mkz_task_tips2), false);
					return;
				}
				// A view tagged not_auto_taken skips dispatch entirely. Otherwise ids are matched
				// as strings in order. 105, 107 and 108 go to onShare with QQ, WeChat and Sina,
				// grouped ids share one callback, and any unmatched id goes to onOtherTask.
				if (!"not_auto_taken".equals(v.getTag())) {
					if ("209".equals(task.task_id)) {
						listener.onTask209();
					} else if ("106".equals(task.task_id) || "102".equals(task.task_id)) {
						listener.onTask106Or102();
					} else if ("104".equals(task.task_id)) {
						listener.onTask104();
					} else if ("105".equals(task.task_id)) { // QQ分享
						listener.onShare(SHARE_MEDIA.QQ);
					} else if ("107".equals(task.task_id)) { // 微信分享
						listener.onShare(SHARE_MEDIA.WEIXIN);
					} else if ("108".equals(task.task_id)) { // 新浪分享
						listener.onShare(SHARE_MEDIA.SINA);
					} else if ("109".equals(task.task_id)) {
						listener.onTask109();
					} else if ("211".equals(task.task_id)) {
						listener.onTask211Or212();
					} else if ("212".equals(task.task_id)) {
						listener.onTask211Or212();
					} else if ("213".equals(task.task_id)) {
						listener.onTask213();
					} else if ("214".equals(task.task_id)) {
						listener.onTask214();
					} else if ("216".equals(task.task_id) || "111".equals(task.task_id) || "219".equals(task.task_id)) {
						listener.onTask216Group();
					} else if ("215".equals(task.task_id) || "307".equals(task.task_id) || "308".equals(task.task_id)) {
						listener.onTask215Group();
					} else {
						listener.onOtherTask();
					}
				}
			}
		});
	}

	void bindTask(MkzTaskBean bean) {

		Glide.with(BaseApplication.getInstance()).load(bean.getIcon()).apply(ImageQualityUtil.defaultRequestOptions()).into(iconView);

		titleView.setText(bean.getTitle());
		String taskProgress = "";
		// Task 212 shows "(progress/condition)" whenever it is not special. Other non-special
		// tasks show it only while progress is below a condition above 1. For example, condition
		// "4" with progress 3 gives "(3/4)", and progress 4 gives empty text. complete_condition
		// must be numeric for tasks other than 212.
		if (!isSpecialTask(bean)) {
			if (!"212".equals(bean.task_id) &&
					Integer.parseInt(bean.getComplete_condition()) > bean.getProgress() &&
					Integer.parseInt(bean.getComplete_condition()) > 1) { // 进度
				taskProgress = "("+bean.getProgress()+"/"+bean.getComplete_condition()+")"; // (3/4)
			} else if ("212".equals(bean.task_id)) {
				taskProgress = "("+bean.getProgress()+"/"+bean.getComplete_condition()+")";
			}
		}
		progressView.setText(taskProgress);

		actionView.setText(bean.getAward());
		// Status 0 shows the reward text on the active background. Any other status greys the
		// button and replaces the text with a received label.
		if (bean.getStatus() == 0) {
			actionView.setBackgroundResource(R.drawable.mkz_bg_qd_zrw);
		} else { // 已领取
			actionView.setBackgroundResource(R.drawable.mkz_bg_rectangle_e2e2e7_redius_15);
			actionView.setText("已领取");
		}

		// Hidden first so a reused row never keeps an earlier count line. It is shown only when
		// frequency is above 1 and at least one completion exists. Example: frequency 5 with
		// complete_num 2 gives finished 2 and remaining 3. Non-numeric values are caught and leave
		// it hidden.
		timesView.setVisibility(View.GONE);
		if (!TextUtils.isEmpty(bean.frequency) && !TextUtils.isEmpty(bean.complete_num)) {
			try {
				int achieved = Integer.parseInt(bean.complete_num);
				int frequency = Integer.parseInt(bean.frequency);

				int willAchieve = frequency - achieved;

				if (frequency > 1 && achieved > 0) {

					timesView.setVisibility(View.VISIBLE);

					String a = StringUtils2.getString(R.string.mkz_finished_times, new Object[]{"" + achieved});
					String n = StringUtils2.getString(R.string.mkz_uncomplete_times, new Object[]{"" + willAchieve});

					timesView.setText(a + "," + n);
				}
			} catch (NumberFormatException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Implemented by the host to carry out each task's action; the adapter only decides which
	 * method a tap calls.
	 */
	public interface TaskActionListener {

		void onTask109();

		void onTask209();

		void onTask106Or102();

		void onTask104();

		void onShare(SHARE_MEDIA share_media);

		void onTask215Group();

		void onTask211Or212();

		void onTask213();

		void onTask214();

		void onTask216Group();

		void onOtherTask();
	}
}
