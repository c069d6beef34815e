/*
 * Stand-in for the device's own rename(2) under Robolectric, whose libcore.io.Linux.rename returns
 * without moving anything. This shadow moves the file for real, in one step, replacing the target.
 * It is host code for the tests and the example, not part of the plug-in.
 */
package host;

import android.system.ErrnoException;
import android.system.OsConstants;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowLinux;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;

@Implements(className = "libcore.io.Linux", minSdk = 26, isInAndroidSdk = false)
public class ShadowRenamingLinux extends ShadowLinux {
    @Implementation
    protected void rename(String oldPath, String newPath) throws ErrnoException {
        try {
            Files.move(Paths.get(oldPath), Paths.get(newPath),
                    StandardCopyOption.ATOMIC_MOVE, StandardCopyOption.REPLACE_EXISTING);
        } catch (IOException failed) {
            throw new ErrnoException("rename", OsConstants.EIO, failed);
        }
    }
}
