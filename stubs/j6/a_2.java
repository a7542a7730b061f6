// Stand-in for Guava's AbstractIterator (j6.a_2).
package j6;

import java.util.Iterator;

public abstract class a_2<T> implements Iterator<T> {
}
