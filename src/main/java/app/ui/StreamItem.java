/*
 * Serializable stream entry whose equals and hashCode use only name. Two items with the same name
 * but different numbers or groups are equal, so a HashSet keeps one of them, and two null names
 * count as equal. toString gives the number, a space and the name, for example 5 News.
 */
package app.ui;

import java.io.Serializable;
import java.util.Objects;

public class StreamItem implements Serializable  {
    public boolean favorite;
    public int number;
    public String name;
    public String group;
    public String category;
    public String extension;
    public String description;

    public String poster;
    public String icon;

    @Override
    public final boolean equals(final Object other) {
        if (other == this) return true;
        if (!(other instanceof StreamItem)) return false;
        final StreamItem otherStreamItem = (StreamItem) other;
        return Objects.equals(otherStreamItem.name, this.name);
    }
    @Override
    public final int hashCode() {
        return Objects.hashCode(name);
    }
    @Override
    public final String toString() {
        return number + " " + name;
    }
}
