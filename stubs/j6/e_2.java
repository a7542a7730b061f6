// Stand-in for the iterator of Guava's fixed-length split (j6.e_2): pieces of 2 characters, the last maybe shorter; "" gives one "".
package j6;

import java.util.NoSuchElementException;

public final class e_2 extends a_2<String> {
    private final String text;
    private int start;
    private boolean done;

    public e_2(f_2 strategy, g_2 splitter, CharSequence toSplit) {
        text = toSplit.toString();
    }

    @Override
    public boolean hasNext() {
        return !done;
    }

    @Override
    public String next() {
        if (done) {
            throw new NoSuchElementException();
        }
        int end = Math.min(start + f_2.LENGTH, text.length());
        String piece = text.substring(start, end);
        start = end;
        done = start >= text.length();
        return piece;
    }
}
