package com.syvitix.Android;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

import stubs.engine.Engine;

/**
 * The started app for tests of what the engine drives: engine calls are made with Engine.Notify,
 * engine-drawn controls are found by the text the engine draws on them and tapped by touch.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public abstract class EngineDrivenBase extends StartedApp
{
	/**
	 * The 360×640 dp screen is what the tests that say "on a phone" rely on.
	 */
	protected TdxAndroidActivity mActivity = null;
	protected RootView mRoot = null;

	@Before
	public void SetUp()
	{
		mActivity = StartApp();
		// The root view is only there once the app has started.
		mRoot = GetApp().GetRootView();
	}

	/** What a view or control last sent the engine with this id (null if nothing). */
	protected static tdxParam LastSent(int nMsgId)
	{
		List<tdxParam> sent = Engine.GetSent(nMsgId);
		// All sends stay recorded, so the last one with this id is the newest.
		return sent.isEmpty() ? null : sent.get(sent.size() - 1);
	}

	/** Whether the engine was told of a click on button nBtn (1 OK, 2 cancel) of the dialog. */
	protected static boolean ClickSent(int nDialogId, int nBtn)
	{
		// Param 0 is the dialog id and param 1 the button, both compared as text, e.g. OK on
		// dialog 5376 is "5376" and "1".
		for (tdxParam param : Engine.GetSent(0x10007007))
			if (String.valueOf(nDialogId).equals(param.getParamByNo(0)) && String.valueOf(nBtn).equals(param.getParamByNo(1)))
				return true;
		return false;
	}

	/** The first message sent to the app's Handler and not yet handled. */
	protected static Message Queued()
	{
		// Reads the head of the main queue's private message list and walks its next links. The
		// message found stays in the queue.
		Message msg = ReflectionHelpers.getField(Looper.getMainLooper().getQueue(), "mMessages");
		while (msg != null && msg.getTarget() != GetApp().GetHandler())
			msg = ReflectionHelpers.getField(msg, "next");
		return msg;
	}

	/** A finger tap on an engine-drawn control: the engine reports it to the control's owner. */
	protected static void Tap(View ctrl)
	{
		long t = SystemClock.uptimeMillis();
		// A down and an up 20 ms apart at (2, 2), inside the control.
		ctrl.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 2, 2, 0));
		ctrl.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, 2, 2, 0));
		// Moves the clock 400 ms, so work the control delays after a tap runs too.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
	}

	/** The engine-drawn control of the dialog whose drawn text is szText (null if none). */
	protected static baseContrlView Ctrl(Dialog dialog, String szText)
	{
		return Ctrl(dialog.getWindow().getDecorView(), szText);
	}

	protected static baseContrlView Ctrl(View view, String szText)
	{
		// Matches the text the engine draws for the native control, not Android view text.
		if (view instanceof baseContrlView && szText.equals(Engine.GetCtrlText(((baseContrlView) view).GetNativeCtrlPtr())))
			return (baseContrlView) view;
		if (view instanceof ViewGroup)
		{
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
			{
				baseContrlView found = Ctrl(((ViewGroup) view).getChildAt(i), szText);
				if (found != null)
					return found;
			}
		}
		return null;
	}

	/** The first view of the class in the tree (null if none). */
	protected static <T> T Find(View view, Class<T> cls)
	{
		// The view itself counts, then its children depth first.
		if (cls.isInstance(view))
			return cls.cast(view);
		if (view instanceof ViewGroup)
		{
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
			{
				T found = Find(((ViewGroup) view).getChildAt(i), cls);
				if (found != null)
					return found;
			}
		}
		return null;
	}

	/** A view that keeps the notifications it gets (an owner for dialogs the engine opens). */
	protected static class RecordingView extends UIViewBase
	{
		List<Integer> mMsgs = new ArrayList<Integer>();
		List<tdxParam> mParams = new ArrayList<tdxParam>();

		RecordingView(Context context, int nViewType)
		{
			super(context);
			// The view type is set directly, so the view can stand as an owner of any type.
			mViewType = nViewType;
		}

		@Override
		public int onNotify(int nMsgID, tdxParam param, int nCtrlPtr)
		{
			mMsgs.add(nMsgID);
			mParams.add(param);
			// Answers 1 to every message.
			return 1;
		}
	}

	/** The dialog object behind an open dialog: the owner of its engine-drawn controls. */
	protected static UIDialogBase DialogOf(Dialog dialog)
	{
		// The owner of the dialog's first engine-drawn control. The dialog must hold at least one
		// such control.
		return (UIDialogBase) Find(dialog.getWindow().getDecorView(), baseContrlView.class).mOwnerView;
	}
}
