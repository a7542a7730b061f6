package app.ui;

import java.util.Comparator;

import model.Movie;

// Sorts movies by name, ignoring case; a missing name sorts first
public final class TitleAscComparator implements Comparator {
   public final int compare(Object first, Object second) {
      Movie firstMovie = (Movie)first;
      Movie secondMovie = (Movie)second;
      int result = 0;

      try {
         // A missing name counts as an empty one.
         String firstName = firstMovie.name == null ? "" : firstMovie.name;
         String secondName = secondMovie.name == null ? "" : secondMovie.name;
         result = firstName.compareToIgnoreCase(secondName);
      } catch (Exception e) {
         e.printStackTrace();
      }

      return result;
   }
}
