/*
 * Sends a progress update to scan clients, then reposts itself on the service handler, so updates
 * repeat every second.
 */
package cleaner.antivirussecurity.booster.service;

final class ProgressUpdater implements Runnable {

    final ScanService service;

    ProgressUpdater(ScanService scanService) {
        service = scanService;
    }

    @Override
    public void run() {
        service.notifyClients(false);
        service.handler.postDelayed(service.ticker, 1000);
    }
}
