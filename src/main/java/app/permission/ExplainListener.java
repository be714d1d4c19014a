/*
 * Callback that explains denied permissions and is told whether it runs before the request.
 */
package app.permission;

import androidx.annotation.NonNull;

import com.permissionx.guolindev.request.ExplainScope;

import java.util.List;

public interface ExplainListener {
    void onExplained(@NonNull ExplainScope scope, @NonNull List<String> deniedList, boolean beforeRequest);
}
