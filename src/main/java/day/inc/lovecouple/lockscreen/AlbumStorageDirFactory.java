/*
 * Abstract source of a File directory for a given album name.
 */
package day.inc.lovecouple.lockscreen;

import java.io.File;

 abstract class AlbumStorageDirFactory {
    public abstract File getAlbumStorageDir(String albumName);
}
