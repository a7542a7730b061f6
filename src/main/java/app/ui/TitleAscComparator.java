package app.ui;

import java.util.Comparator;

import model.Movie;

// Sorts movies by name, ignoring case; a missing name compares as equal
public final class TitleAscComparator implements Comparator {
   public final int compare(Object first, Object second) {
      Movie firstMovie = (Movie)first;
      Movie secondMovie = (Movie)second;
      int result = 0;

      try {
         String firstName = firstMovie.name;
         if (firstName != null) {
            String secondName = secondMovie.name;
            if (secondName != null) {
               // Names are compared only when both are non-null; otherwise the result is 0, as it
               // is when an exception is caught.
               result = firstName.compareToIgnoreCase(secondName);
            }
         }
      } catch (Exception e) {
         e.printStackTrace();
      }

      return result;
   }
}
