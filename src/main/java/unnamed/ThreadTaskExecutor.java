/*
 * Runs each task on a new daemon thread, numbered by a per-instance counter.
 */
package unnamed;

public class ThreadTaskExecutor
        implements TaskExecutor {
    private long counter;

    @Override
    public void execute(Runnable runnable) {
        this.counter += 1L;
        Thread thread = new Thread(runnable);
        thread.setDaemon(true);
        thread.setName("AjaxEngine Runner (#" + this.counter + ")");
        thread.start();
    }
}
