// Stand-in for ExoPlayer 2's Player (s2.f0_2) and its EventListener (s2.f0_2.a_2).
package s2;

public interface f0_2 {
    interface a_2 {
        void E(q3.x_2 trackGroups, g4.j_2 trackSelections);

        void d();

        /** Playback state: 1 idle, 2 buffering, 3 ready, 4 ended. */
        void f(boolean playWhenReady, int playbackState);

        void j(boolean value);

        void y(boolean value);

        void k(int value);

        void r(int value);

        void l(l0_2 timeline, int reason);

        void p(d0_2 parameters);

        void q(h error);
    }
}
