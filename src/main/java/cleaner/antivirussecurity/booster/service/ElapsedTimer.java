/*
 * Runs on its own thread while ScanService.scanning is true, ticking once a second and writing
 * mm:ss into the service's elapsedText, which notifyClients sends out.
 */
package cleaner.antivirussecurity.booster.service;

final class ElapsedTimer implements Runnable {

	final ScanService service;

	ElapsedTimer(ScanService scanService) {
		service = scanService;
	}

	@Override
	public void run() {
		while (ScanService.scanning) {
			service.seconds += 1;
			if (service.minutes == 0)
				service.elapsedText = "00:";
			else if (service.minutes > 0 && service.minutes < 10)
				service.elapsedText = "0" + service.minutes + ":";
			else if (service.minutes >= 10)
				service.elapsedText = service.minutes + ":";

			if (service.seconds < 10) {
				service.elapsedText += "0" + service.seconds;
			} else if (service.seconds >= 10 && service.seconds < 59) {
				service.elapsedText += service.seconds;
			} else if (service.seconds >= 59) {
				service.minutes += 1;
				service.elapsedText += service.seconds;
				service.seconds = -1;
			}
			try {
				Thread.sleep(1000L);
			} catch (InterruptedException e) {

				e.printStackTrace();
			}
		}
	}
}
