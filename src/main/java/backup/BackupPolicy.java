package backup;

import java.io.File;

/** The rules for backups of a file: when it is too big, what a revision is named, how many stay. */
public interface BackupPolicy {
  boolean isOversized(File original);

  String backupName(String original, int revision);

  int maxBackups();
}
