/*
 * Stateless helper: findSearchTerm scores every non-blank candidate with editDistance and keeps
 * the closest one within the allowed limit.
 */
package app.sytevel;

import java.util.Set;

/**
 * "Did you mean": picks the known word nearest to a search term that matched nothing.
 */
public final class SearchTermExtractor {

  private SearchTermExtractor() {
  }

  /**
   * Returns the word of searchWords with the fewest edits (insert, delete, replace; case ignored)
   * from searchTerm, if at most a third of the term's letters (at least one) must change;
   * otherwise null.
   */
  public static String findSearchTerm(String searchTerm, Set searchWords) {
    String term = searchTerm.toLowerCase().trim();
    // Example: "tokio" has 5 letters and 5/3 is 1, so one edit is allowed; a 2-letter term also
    // gets 1.
    int allowed = Math.max(1, term.length() / 3);
    String best = null;
    // Starting one above the limit means a word is chosen only when it falls within the limit. The
    // strict < keeps the first of equally distant words in the set's iteration order.
    int bestDistance = allowed + 1;
    for (Object word : searchWords) {
      // Null and blank entries are skipped; an entry that is not a String throws
      // ClassCastException.
      if (word == null || ((String) word).trim().isEmpty()) {
        continue;
      }
      int distance = editDistance(term, ((String) word).toLowerCase().trim());
      if (distance < bestDistance) {
        bestDistance = distance;
        // Returned trimmed but in its original case.
        best = ((String) word).trim();
      }
    }
    return best;
  }

  /**
   * Levenshtein distance using two rolling rows of length b+1, in time proportional to the product
   * of the lengths. Example: "cat" to "cut" is one replacement, so 1.
   */
  private static int editDistance(String a, String b) {
    int[] previous = new int[b.length() + 1];
    int[] current = new int[b.length() + 1];
    for (int j = 0; j <= b.length(); j++) {
      previous[j] = j;
    }
    for (int i = 1; i <= a.length(); i++) {
      current[0] = i;
      for (int j = 1; j <= b.length(); j++) {
        int replace = previous[j - 1] + (a.charAt(i - 1) == b.charAt(j - 1) ? 0 : 1);
        current[j] = Math.min(replace, Math.min(previous[j], current[j - 1]) + 1);
      }
      // After the swap, previous holds row i, which is why the result is read from previous.
      int[] swap = previous;
      previous = current;
      current = swap;
    }
    return previous[b.length()];
  }
}
