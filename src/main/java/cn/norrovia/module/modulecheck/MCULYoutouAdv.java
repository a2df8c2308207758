/*
 * Runs the Youtou ad test panel on the module check screen. It reuses a shared ad layout, labels
 * it "youtouadv:", and maps each of its four buttons (splash, interstitial, video, banner) to a
 * dispatcher event of its own. initView sets things up in a fixed order: it creates the layout
 * helper, registers a listener for eventShowYoutouCallbackInfo, and then builds the view, which
 * labels it and wires the buttons. Callback text then lands in the shared text view until
 * removeView unregisters the listener and drops both layouts.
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

public class MCULYoutouAdv extends MCULBase{

	private static final String TAG = "MCULYoutouAdv";

	/**
	 * Holds the panel handed out by getGroupLayout. It is null before the first createGroupView
	 * and again after removeView.
	 */
	private LinearLayout youtouadvLayout = null;
	/**
	 * This helper owns the buttons and text views, so it must exist before createGroupView and
	 * every listener that touches it. initView is the only place that sets it, and removeView
	 * clears it.
	 */
	private MCULCommonAdvLayout commonAdvLayout;

	@Override
	public void createGroupView() {
		// Building only while the field is null stops a repeated call from wiring the buttons a
		// second time.
		if (youtouadvLayout == null) {
			youtouadvLayout= commonAdvLayout.getCommonAdvLayout();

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
		commonAdvLayout.btnSplash.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Each click reports a request to eventULAccountTask first, then asks for the ad.
				// For splash the array is {"3", "", "splash", "totalAdvRequest", ""}, followed by
				// eventShowYoutouSplashAdv with {"type":"splash","moduleCheckFlag":"moduleCheck"}.
				ULEventDispatcher.getInstance().dispatchEventWith("eventULAccountTask", ULTool.getStrArray(String.valueOf(3), "", "splash", "totalAdvRequest", ""));
				JsonObject json = new JsonObject();
				json.set("type", "splash");
				json.set("moduleCheckFlag", "moduleCheck");

				ULEventDispatcher.getInstance().dispatchEventWith("eventShowYoutouSplashAdv", json);

			}
		});

		commonAdvLayout.btnInter.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				ULEventDispatcher.getInstance().dispatchEventWith("eventULAccountTask", ULTool.getStrArray(String.valueOf(3), "", "interstitial", "totalAdvRequest", ""));
				JsonObject json = new JsonObject();
				json.set("type", "interstitial");
				json.set("moduleCheckFlag", "moduleCheck");

				ULEventDispatcher.getInstance().dispatchEventWith("eventShowYoutouInterAdv", json);
			}
		});


		commonAdvLayout.btnVideo.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Unlike the Xiaomi panel, video and banner here dispatch real events. Only the
				// type string and the event name change from the splash case.
				ULEventDispatcher.getInstance().dispatchEventWith("eventULAccountTask", ULTool.getStrArray(String.valueOf(3), "", "video", "totalAdvRequest", ""));
				JsonObject json = new JsonObject();
				json.set("type", "video");
				json.set("moduleCheckFlag", "moduleCheck");
				ULEventDispatcher.getInstance().dispatchEventWith("eventShowYoutouVideoAdv", json);
			}
		});

		commonAdvLayout.btnBanner.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				ULEventDispatcher.getInstance().dispatchEventWith("eventULAccountTask", ULTool.getStrArray(String.valueOf(3), "", "banner", "totalAdvRequest", ""));

				JsonObject json = new JsonObject();
				json.set("type", "banner");
				json.set("moduleCheckFlag", "moduleCheck");
				ULEventDispatcher.getInstance().dispatchEventWith("eventShowYoutouBannerAdv", json);
			}
		});

		commonAdvLayout.getTextCallback().setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View view, MotionEvent motionEvent) {
				// A down or move event keeps the scroll view from taking the gesture, and an up
				// event hands it back, so the text can scroll inside the page.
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
				return false;
			}
		});
	}

	@Override
	public void updateUi() {
		// Only the label text is posted to the UI thread; the click listeners are set at once on
		// the calling thread.
		MCULManager.sActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				commonAdvLayout.getTextModuleName().setText("youtouadv:");
			}
		});
		onClick();
	}

	@Override
	public void initView() {
		commonAdvLayout = new MCULCommonAdvLayout();
		// The listener is registered before the buttons exist, so a callback that follows the
		// first click is already caught.
		addListener();
		createGroupView();
	}

	private void addListener() {
		ULEvent.EventCallBack eventCallBack = new ULEvent.EventCallBack() {
			@Override
			public void callEvent(ULEvent event) {
				// Other listeners of the same event are skipped, and the event data is cast to
				// String, so any other type throws.
				event.stopImmediatePropagation();
				commonAdvLayout.getTextCallback().setText((String) event.data);
			}
		};

		ULEventDispatcher.getInstance().addEventListener("eventShowYoutouCallbackInfo", -1, eventCallBack);
	}

	@Override
	public void initData() {

	}

	@Override
	public void removeView() {
		ULLog.e(TAG, "removeView()方法被调用");
		// The listener goes first so that no callback can reach commonAdvLayout once it is nulled
		// below.
		removeEventListener();
		if (youtouadvLayout != null) {
			youtouadvLayout.removeAllViews();
			youtouadvLayout.removeAllViewsInLayout();

			youtouadvLayout = null;
		}
		commonAdvLayout = null;
	}

	private void removeEventListener() {
		// Drops the dispatcher's whole eventsMap entry for this event name, not just the callback
		// added in addListener.
		ULEventDispatcher.getInstance().eventsMap.remove("eventShowYoutouCallbackInfo");

	}

	@Override
	public View getGroupLayout() {
		return youtouadvLayout;
	}

}
