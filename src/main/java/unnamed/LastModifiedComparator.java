/*
 * Orders File objects so the one with the larger w.lastModified value comes first, by comparing
 * the second argument's value against the first's.
 */
package unnamed;

import com.android.vending.licensing.w;

import java.io.File;
import java.util.Comparator;

final class LastModifiedComparator implements Comparator {
	@Override
	public final int compare(Object file1, Object file2) {
		Long modified2 = Long.valueOf(w.lastModified((File)file2));
		Long modified1 = Long.valueOf(w.lastModified((File)file1));
		
		return modified2.compareTo(modified1);
	}
}
