// Stand-in for Glide's DataFetcher (h1.d_2) and its DataCallback (h1.d_2.a_2).
package h1;

public interface d_2<T> {
    void cancel();

    /** The class of the data it fetches. */
    Class<T> a();

    /** Starts loading; the result goes to the callback. */
    void c(Object priority, a_2<? super T> callback);

    interface a_2<T> {
        void d(Exception e);

        void e(T data);
    }
}
