/*
 * Extends Tinker's DefaultPatchReporter. Each override first calls the superclass with the same
 * arguments, then forwards some of them to PatchReportHelper. Two overrides also notify the
 * UpgradePatchRetry instance obtained with the inherited field a: one passes the received intent,
 * the other the upgrade flag.
 */
package com.elterel.hy.wsl.elterel.reporter;

import android.content.Context;
import android.content.Intent;

import com.elterel.hy.wsl.elterel.utils.tinker.UpgradePatchRetry;
import com.tencent.tinker.lib.reporter.DefaultPatchReporter;
import com.tencent.tinker.loader.shareutil.SharePatchInfo;

import java.io.File;

/**
 * Tinker代码补丁加载监控上报工具类
 */
public class SamplePatchReporter extends DefaultPatchReporter {

    public SamplePatchReporter(Context context) {
        super(context);
    }

    @Override
    public void a(Intent intent) {
        super.a(intent);
        PatchReportHelper.onServiceStart();
        UpgradePatchRetry.getInstance(a).onPatchServiceStart(intent);
    }

    @Override
    public void a(File patchFile, SharePatchInfo oldPatchInfo, String patchMd5, boolean isUpgradePatch) {
        super.a(patchFile, oldPatchInfo, patchMd5, isUpgradePatch);
        PatchReportHelper.onVersionCheck();
    }

    @Override
    public void a(File patchFile, File ex, String destMd5InArgs, int errorCode, boolean isUpgradePatch) {
        super.a(patchFile, ex, destMd5InArgs, errorCode, isUpgradePatch);
        // Only errorCode is forwarded; the file and checksum arguments go only to the superclass.
        PatchReportHelper.onPatchResult(errorCode);
    }

    @Override
    public void a(File patchFile, File extractedFile, String destMd5InArgs, String destMd5InInfo, Throwable e, boolean isUpgradePatch) {
        super.a(patchFile, extractedFile, destMd5InArgs, destMd5InInfo, e, isUpgradePatch);
        // Only the throwable is forwarded to the helper.
        PatchReportHelper.onPatchException(e);
    }

    @Override
    public void a(File patchFile, String destMd5InInfo, String extractedMd5, boolean isUpgradePatch) {
        super.a(patchFile, destMd5InInfo, extractedMd5, isUpgradePatch);
        PatchReportHelper.onPatchDone();
    }

    @Override
    public void a(File patchFile, Throwable e, boolean isUpgradePatch) {
        super.a(patchFile, e, isUpgradePatch);
        PatchReportHelper.onLoadException(e);
    }

    @Override
    public void a(File patchFile, boolean success, int costTime) {
        super.a(patchFile, success, costTime);
        // Only costTime is forwarded; success is not passed on.
        PatchReportHelper.onLoadResult(costTime);
    }

    @Override
    public void a(File patchFile, boolean success, long cost, boolean isUpgrade) {
        super.a(patchFile, success, cost, isUpgrade);
        // The arguments are reordered to isUpgrade, cost, success for the helper.
        PatchReportHelper.onUpgradeResult(isUpgrade, cost, success);
        UpgradePatchRetry.getInstance(a).onPatchServiceResult(isUpgrade);
    }
}
