/*
 * Callback that receives a permission request's outcome: an overall flag plus the granted and
 * denied lists.
 */
package app.permission;

import androidx.annotation.NonNull;

import java.util.List;

public interface ResultListener {
    void onResult(boolean allGranted, @NonNull List<String> grantedList,
                  @NonNull List<String> deniedList);
}
