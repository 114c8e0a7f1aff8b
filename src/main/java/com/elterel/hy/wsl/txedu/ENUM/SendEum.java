package com.elterel.hy.wsl.txedu.ENUM;

/**
 * 发送状态：本地新建的条目在上传中、成功、失败（提交失败或文件上传失败）之间变化，
 * 保存在各 Realm 实体的 sendStatus 里。
 */
public class SendEum {
    /** 正在上传（本地临时 serID 以 "T" 结尾） */
    public static final int IsUploading = 0;
    /** 上传成功，serID 已换成服务器 ID */
    public static final int Success = 1;
    /** 文件已上传，提交条目失败 */
    public static final int Failure = 2;
    /** 文件上传失败 */
    public static final int UploadFileFailure = 3;
}
