// Stand-in for Tinker's patch result (hot-fix; not rebuilt).
package com.tencent.tinker.lib.service;

public class PatchResult {

    public boolean isSuccess;
    public String rawPatchFilePath;
}
