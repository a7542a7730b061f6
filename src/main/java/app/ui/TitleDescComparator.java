package app.ui;

import java.util.Comparator;

import model.Movie;

// Sorts movies by name in reverse order, ignoring case; a missing name compares as equal
public final class TitleDescComparator implements Comparator {
   public final int compare(Object first, Object second) {
      Movie firstMovie = (Movie)first;
      Movie secondMovie = (Movie)second;
      int result = 0;

      try {
         String firstName = firstMovie.name;
         if (firstName != null) {
            String secondName = secondMovie.name;
            if (secondName != null) {
               // The arguments are swapped to reverse the order. A null name on either side gives
               // 0, as does a caught exception.
               result = secondName.compareToIgnoreCase(firstName);
            }
         }
      } catch (Exception e) {
         e.printStackTrace();
      }

      return result;
   }
}
