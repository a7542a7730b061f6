// Stand-in for Glide's DataFetcherGenerator (engine.h) and its FetcherReadyCallback (engine.h.a_2).
package engine;

public interface h {
    /** Starts the next load; true once one has started. */
    boolean a();

    void cancel();

    interface a_2 {
        /** A fetcher delivered its data. */
        void c(g1.f_2 sourceKey, Object data, h1.d_2<?> fetcher, g1.a_2 dataSource, g1.f_2 attemptedKey);

        /** A fetcher failed. */
        void j(g1.f_2 attemptedKey, Exception e, h1.d_2<?> fetcher, g1.a_2 dataSource);
    }
}
