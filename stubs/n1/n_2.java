// Stand-in for Glide's ModelLoader (n1.n_2) and its LoadData (n1.n_2.a_2).
package n1;

public interface n_2<Model, Data> {
    /** Load data for the model at that size, or null when this loader cannot load it. */
    a_2<Data> a(Model model, int width, int height, Object options);

    final class a_2<Data> {
        /** The fetcher. */
        public final h1.d_2<Data> c;

        public a_2(h1.d_2<Data> fetcher) {
            c = fetcher;
        }
    }
}
