/*
 * Filename filter that accepts a name only when it denotes an existing directory inside the
 * directory being listed.
 */
package unnamed;

import PrineVo.AjaxEngine;

import java.io.File;
import java.io.FilenameFilter;

public class DirectoryFilter implements FilenameFilter {
    final AjaxEngine engine;

    public DirectoryFilter(AjaxEngine e) {
        engine = e;
    }

    @Override
    public boolean accept(File file, String s) {
        return new File(file, s).isDirectory();
    }
}
