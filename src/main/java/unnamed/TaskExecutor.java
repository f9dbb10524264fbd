package unnamed;

/**
 * Pluggable strategy for asynchronously executing tasks.
 */
public interface TaskExecutor {

    /**
     * AcceptLoop calls this between accepts, so it should hand the task off rather than run it in
     * place.
     */
    void execute(Runnable runnable);

}
