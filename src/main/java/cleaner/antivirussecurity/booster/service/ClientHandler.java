/*
 * Maintains ScanService's static client list: a message with what 1 adds its replyTo messenger,
 * and what 2 removes it.
 */
package cleaner.antivirussecurity.booster.service;

import android.os.Handler;
import android.os.Message;

class ClientHandler extends Handler {

	@Override
	public void handleMessage(Message msg) {

		switch (msg.what) {
		case 1:

			ScanService.clients.add(msg.replyTo);

			break;
		case 2:

			ScanService.clients.remove(msg.replyTo);

			break;
		default:
			super.handleMessage(msg);
		}
	}
}
