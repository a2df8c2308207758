/*
 * Runs the Xiaomi ad test panel on the module check screen. It reuses a shared ad layout, labels
 * it, and turns the splash and interstitial buttons into dispatcher events, while the video and
 * banner buttons only show a fixed notice. initView must run first: it creates the layout helper,
 * registers the callback listener, then builds the view through createGroupView, createChildView,
 * updateUi and onClick. Replies arrive as eventShowXiaomiCallbackInfo and are written into the
 * callback text view.
 */
package cn.norrovia.module.modulecheck;

import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import cn.norrovia.core.ULLog;
import cn.norrovia.events.ULEvent;
import cn.norrovia.events.ULEventDispatcher;
import cn.norrovia.utils.ULTool;

import com.eclipsesource.json.JsonObject;

public class MCULXiaomiAdv extends MCULBase {

	private static final String TAG = "MCULXiaomiAdv";

	/**
	 * Null until createGroupView runs and again after removeView, and getGroupLayout returns it as
	 * is, so callers see null in those states.
	 */
	private LinearLayout xiaomiadvLayout = null;
	private MCULCommonAdvLayout commonAdvLayout;

	@Override
	public void createGroupView() {
		// The null check makes the build happen once, so a second call neither relabels nor
		// rewires the buttons.
		if (xiaomiadvLayout == null) {
			xiaomiadvLayout = commonAdvLayout.getCommonAdvLayout();

			createChildView();

		}
	}

	@Override
	public void createChildView() {
		updateUi();

	}

	@Override
	public void addView() {

	}

	@Override
	public void onClick() {
		// A click first reports the request to eventULAccountTask, then sends the show event. For
		// splash the array is {"3", "", "splash", "totalAdvRequest", ""} and the JSON is
		// {"type":"splash","moduleCheckFlag":"moduleCheck"}.
		commonAdvLayout.btnSplash.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				ULEventDispatcher.getInstance().dispatchEventWith("eventULAccountTask", ULTool.getStrArray(String.valueOf(3), "", "splash", "totalAdvRequest", ""));
				JsonObject json = new JsonObject();
				json.set("type", "splash");
				json.set("moduleCheckFlag", "moduleCheck");
				ULEventDispatcher.getInstance().dispatchEventWith("eventShowXiaomiSplashAdv", json);
			}
		});

		commonAdvLayout.btnInter.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				ULEventDispatcher.getInstance().dispatchEventWith("eventULAccountTask", ULTool.getStrArray(String.valueOf(3), "", "interstitial", "totalAdvRequest", ""));
				JsonObject json = new JsonObject();
				json.set("type", "interstitial");
				json.set("moduleCheckFlag", "moduleCheck");

				ULEventDispatcher.getInstance().dispatchEventWith("eventShowXiaomiInterAdv", json);
			}
		});

		commonAdvLayout.btnVideo.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// No Xiaomi event exists here for video or banner, so these buttons only write a
				// fixed notice into the callback text.
				commonAdvLayout.getTextCallback().setText("无此类型广告展示");
			}
		});

		commonAdvLayout.btnBanner.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				commonAdvLayout.getTextCallback().setText("无此类型广告展示");
			}
		});

		commonAdvLayout.getTextCallback().setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View view, MotionEvent motionEvent) {
				if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
					//通知父视图不进行事件拦截
					MCULManager.mScrollView.requestDisallowInterceptTouchEvent(true);
				}
				if (motionEvent.getAction() == MotionEvent.ACTION_MOVE) {
					//通知父视图不进行事件拦截
					MCULManager.mScrollView.requestDisallowInterceptTouchEvent(true);
				}
				if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
					//通知父视图恢复事件拦截
					MCULManager.mScrollView.requestDisallowInterceptTouchEvent(false);
				}
				// Returning false leaves the touch unconsumed, so the text view still handles it
				// itself.
				return false;
			}
		});
	}

	@Override
	public void updateUi() {
		// Only the label is posted to the UI thread; onClick below runs at once on the caller's
		// thread.
		MCULManager.sActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				commonAdvLayout.getTextModuleName().setText("xiaomiadv:");
			}
		});
		onClick();
	}

	@Override
	public void initView() {
		commonAdvLayout = new MCULCommonAdvLayout();
		addListener();
		createGroupView();
	}

	private void addListener() {
		ULEvent.EventCallBack eventCallBack = new ULEvent.EventCallBack() {
			@Override
			public void callEvent(ULEvent event) {
				// Later listeners of this event never get it, and the data must be a String or the
				// cast throws.
				event.stopImmediatePropagation();
				commonAdvLayout.getTextCallback().setText((String) event.data);
			}
		};

		ULEventDispatcher.getInstance().addEventListener("eventShowXiaomiCallbackInfo", -1, eventCallBack);
	}

	@Override
	public void initData() {

	}

	@Override
	public void removeView() {
		ULLog.e(TAG, "removeView()方法被调用");
		// The listener is removed before commonAdvLayout is nulled, so no callback can reach a
		// null helper.
		removeEventListener();
		if (xiaomiadvLayout != null) {
			xiaomiadvLayout.removeAllViews();
			xiaomiadvLayout.removeAllViewsInLayout();

			xiaomiadvLayout = null;
		}
		commonAdvLayout = null;
	}

	private void removeEventListener() {
		ULEventDispatcher.getInstance().eventsMap.remove("eventShowXiaomiCallbackInfo");

	}

	@Override
	public View getGroupLayout() {
		return xiaomiadvLayout;
	}
}
