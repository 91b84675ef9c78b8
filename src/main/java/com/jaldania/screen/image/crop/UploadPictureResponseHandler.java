/*
 * Handles the server reply to a picture upload made from PhotoImageActivity. onSuccess decodes the
 * body as UTF-8 JSON into AdvShareReply. When both codes are 0, it stores the returned adv
 * locally, writes activity.tempBitmap to the image loader's disk cache under the adv URL and
 * finishes the activity. Each outcome shows a toast and then dismisses activity.progressDialog,
 * either directly or through uploadFailed.
 */
package com.jaldania.screen.image.crop;

import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.jaldania.account.AdvDataManager;
import com.jaldania.application.JaldaniaApplication;
import com.jaldania.request.http.ByteResponseHandler;
import com.jaldania.screen.base.ToastUtil;
import com.jaldania.user.action.param.AdvShareReply;
import com.jaldania.util.DebugLog;

import java.io.IOException;
import java.io.UnsupportedEncodingException;

import org.apache.http.Header;

class UploadPictureResponseHandler extends ByteResponseHandler {
	/**
	 * Supplies the toast context, tempBitmap, progressDialog and the activity that is finished.
	 */
	final PhotoImageActivity activity;

	UploadPictureResponseHandler(PhotoImageActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(int i, Header[] headers, byte[] bytes) {
		try {
			AdvShareReply rep = JSON.parseObject(new String(bytes, "UTF-8"),
					AdvShareReply.class);
			// A null parse result is handled the same way as a failed upload.
			if (rep == null) {
				uploadFailed();
				return;
			}
			// Both codes must be 0. Otherwise the server's own message is shown and the activity
			// stays open.
			if (rep.getReplyCode() == 0 && rep.getResultCode() == 0) {
				// A reply without an adv still finishes the activity, but it shows the failure
				// toast instead of the success one.
				if (rep.getAdv() != null) {
					AdvDataManager.getInstance().saveLocalAdv(rep.getAdv());
					// 要把图片缓存下来
					JaldaniaApplication
							.getInstance()
							.getImageLoader()
							.getDiskCache()
							.save(rep.getAdv().getUrl(),
									activity.tempBitmap);

					DebugLog.info(
							"",
							String.format(
									"upload picture: success! errorcode:%d", i));
					System.out.println(String.format(
							"upload picture: success! errorcode:%d", i));

					ToastUtil.showToast(activity,
							"\u4e0a\u4f20\u6210\u529f\uff01",
							Toast.LENGTH_LONG);
				} else {
					DebugLog.info(
							"",
							String.format(
									"upload picture: fail! adv == null; errorcode:%d",
									i));
					System.out
							.println(String
									.format("upload picture: fail! adv == null; errorcode:%d",
											i));

					ToastUtil
							.showToast(
									activity,
									"\u4e0a\u4f20\u5931\u8d25\uff0c\u8bf7\u91cd\u65b0\u518d\u8bd5\uff01",
									Toast.LENGTH_LONG);
				}

				// This runs whether or not an adv came back; the dialog is still dismissed below,
				// after finish.
				activity.finish();
			} else {
				ToastUtil.showToast(activity, rep.getMessage(),
						Toast.LENGTH_LONG);
			}

			activity.progressDialog.dismiss();
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
			uploadFailed();
		} catch (IOException e) {
			e.printStackTrace();
			uploadFailed();
		} catch (JSONException e) {
			e.printStackTrace();
			uploadFailed();
		}
	}

	/**
	 * Shared fallback for a null reply and for each of the three caught exceptions: a short toast,
	 * then the dialog is dismissed.
	 */
	private void uploadFailed() {
		ToastUtil.showToast(activity,
				"\u4e0a\u4f20\u5931\u8d25",
				Toast.LENGTH_SHORT);
		activity.progressDialog.dismiss();
	}

	@Override
	public void onFailure(int i, Header[] headers, byte[] bytes,
			Throwable throwable) {
		// Status 500 gets its own toast; every other status gets the same short toast that
		// uploadFailed shows.
		if (i == 500) {
			ToastUtil
					.showToast(
							activity,
							"\u5bf9\u4e0d\u8d77\uff0c\u4e0a\u4f20\u5931\u8d25\u4e86\uff0c\u8bf7\u91cd\u65b0\u518d\u8bd5\u54af~",
							Toast.LENGTH_SHORT);
		} else {
			ToastUtil.showToast(activity,
					"\u4e0a\u4f20\u5931\u8d25",
					Toast.LENGTH_SHORT);
		}

		// The message line is logged only when a message exists.
		if (throwable.getMessage() != null) {
			DebugLog.error("",
					String.format(
							"upload picture: error! errorcode:%d, message:%s",
							i, throwable.getMessage()));
			System.out.println(String.format(
					"upload picture: error! errorcode:%d, message:%s", i,
					throwable.getMessage()));
		}
		if (throwable.toString() != null) {
			DebugLog.error("",
					String.format(
							"upload picture: error! errorcode:%d, toString:%s",
							i, throwable.toString()));

			System.out.println(String.format(
					"upload picture: error! errorcode:%d, toString:%s", i,
					throwable.toString()));
		}

		// Dismissed whichever toast was shown above.
		activity.progressDialog.dismiss();
	}
}
