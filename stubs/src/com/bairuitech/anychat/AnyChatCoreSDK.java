package com.bairuitech.anychat;

import android.content.Context;
import android.hardware.Camera;
import android.os.Handler;
import android.os.Looper;
import android.view.Surface;
import android.view.SurfaceHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the AnyChat video SDK (a native library no registry serves): a plain in-process video
 * server shared by every instance in the process. Connect, login, entering a room, the users already in
 * it, and users entering and leaving later are reported through AnyChatBaseEvent on the main thread, as
 * the SDK reports them; no audio or video flows, so no camera is ever open and the camera, sensor and
 * video helpers do nothing. The witness agent is another instance that enters the same room.
 */
public class AnyChatCoreSDK {

	private static final Map<Integer, Integer> options = new HashMap<Integer, Integer>();
	private static final Map<Integer, List<AnyChatCoreSDK>> rooms = new HashMap<Integer, List<AnyChatCoreSDK>>();
	private static int lastUserId;

	public static final CameraHelper mCameraHelper = new CameraHelper();
	public final SensorHelper mSensorHelper = new SensorHelper();
	public final VideoHelper mVideoHelper = new VideoHelper();

	private final Handler handler = new Handler(Looper.getMainLooper());
	private AnyChatBaseEvent event;
	private boolean connected;
	private int userId = -1;
	private int room = -1;

	public void SetBaseEvent(AnyChatBaseEvent event) {
		this.event = event;
	}

	public void InitSDK(int osSdkInt, int flags) {
	}

	public static int SetSDKOptionInt(int option, int value) {
		synchronized (options) {
			options.put(option, value);
		}
		return 0;
	}

	public static int GetSDKOptionInt(int option) {
		synchronized (options) {
			Integer value = options.get(option);
			return value == null ? 0 : value;
		}
	}

	/** Succeeds for any server address; there is no server to refuse. */
	public int Connect(String host, int port) {
		connected = host != null && host.length() > 0 && port > 0;
		final boolean ok = connected;
		report(() -> event.OnAnyChatConnectMessage(ok));
		return 0;
	}

	public int Login(String user, String password) {
		synchronized (rooms) {
			final int id = connected ? ++lastUserId : -1;
			userId = id;
			report(() -> event.OnAnyChatLoginMessage(id, id > 0 ? 0 : 100));
		}
		return 0;
	}

	/** Enters the room: the others there hear of it, and this one gets the count of those already in. */
	public int EnterRoom(int roomId, String password) {
		synchronized (rooms) {
			if (userId <= 0) {
				report(() -> event.OnAnyChatEnterRoomMessage(roomId, 100));
				return -1;
			}
			LeaveRoom(room);
			List<AnyChatCoreSDK> users = rooms.get(roomId);
			if (users == null) {
				users = new ArrayList<AnyChatCoreSDK>();
				rooms.put(roomId, users);
			}
			final int id = userId;
			for (AnyChatCoreSDK other : users) {
				other.report(() -> other.event.OnAnyChatUserAtRoomMessage(id, true));
			}
			users.add(this);
			room = roomId;
			final int others = users.size() - 1;
			report(() -> event.OnAnyChatEnterRoomMessage(roomId, 0));
			report(() -> event.OnAnyChatOnlineUserMessage(others, roomId));
		}
		return 0;
	}

	public int LeaveRoom(int roomId) {
		synchronized (rooms) {
			List<AnyChatCoreSDK> users = rooms.get(roomId);
			if (roomId != room || users == null || !users.remove(this)) {
				return -1;
			}
			final int id = userId;
			for (AnyChatCoreSDK other : users) {
				other.report(() -> other.event.OnAnyChatUserAtRoomMessage(id, false));
			}
			room = -1;
		}
		return 0;
	}

	public int Logout() {
		LeaveRoom(room);
		userId = -1;
		return 0;
	}

	public int Release() {
		Logout();
		connected = false;
		event = null;
		return 0;
	}

	/** The other users in this one's room. */
	public int[] GetOnlineUser() {
		synchronized (rooms) {
			List<AnyChatCoreSDK> users = rooms.get(room);
			int[] ids = new int[users == null ? 0 : users.size() - 1];
			int i = 0;
			for (int n = 0; users != null && n < users.size(); n++) {
				if (users.get(n) != this) {
					ids[i++] = users.get(n).userId;
				}
			}
			return ids;
		}
	}

	public String[] EnumVideoCapture() {
		return new String[0];
	}

	public void SelectVideoCapture(String name) {
	}

	public int UserCameraControl(int user, int open) {
		return 0;
	}

	public int UserSpeakControl(int user, int open) {
		return 0;
	}

	public int GetUserSpeakVolume(int user) {
		return 0;
	}

	/** 0: no camera open (2 would be open). */
	public int GetCameraState(int user) {
		return 0;
	}

	public int GetUserVideoWidth(int user) {
		return 0;
	}

	public int GetUserVideoHeight(int user) {
		return 0;
	}

	public void SetVideoPos(int user, Surface surface, int left, int top, int right, int bottom) {
	}

	/** Reported later on the main thread, and only while an event receiver is set. */
	private void report(Runnable callback) {
		handler.post(() -> {
			if (event != null) {
				callback.run();
			}
		});
	}

	public static class SensorHelper {
		public void InitSensor(Context context) {
		}

		public void DestroySensor() {
		}
	}

	public static class CameraHelper implements SurfaceHolder.Callback {
		public int GetCameraNumber() {
			return 0;
		}

		public void SelectVideoCapture(int index) {
		}

		public Camera getLoaclCamera() {
			return null;
		}

		public void surfaceCreated(SurfaceHolder holder) {
		}

		public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
		}

		public void surfaceDestroyed(SurfaceHolder holder) {
		}
	}

	public static class VideoHelper {
		public int bindVideo(SurfaceHolder holder) {
			return 0;
		}

		public void SetVideoUser(int index, int user) {
		}

		public void setMaxCutScale(int user, float scale) {
		}
	}
}
