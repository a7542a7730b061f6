// Stand-in for Volley's Response: holds its two listener interfaces.
package b1;

public class q_2 {
    /** Response.Listener */
    public interface b_2<T> {
        void a(T response);
    }

    /** Response.ErrorListener */
    public interface a_2 {
        void a(s_2 error);
    }
}
