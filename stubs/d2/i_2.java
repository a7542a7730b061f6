// Stand-in for Glide's MultiClassKey (d2.i_2): three classes as one map key.
package d2;

import java.util.Objects;

public final class i_2 {
    private Class<?> first;
    private Class<?> second;
    private Class<?> third;

    public i_2(Class<?> first, Class<?> second, Class<?> third) {
        a(first, second, third);
    }

    public void a(Class<?> first, Class<?> second, Class<?> third) {
        this.first = first;
        this.second = second;
        this.third = third;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof i_2)) {
            return false;
        }
        i_2 k = (i_2) o;
        return first == k.first && second == k.second && third == k.third;
    }

    @Override
    public int hashCode() {
        return Objects.hash(first, second, third);
    }
}
