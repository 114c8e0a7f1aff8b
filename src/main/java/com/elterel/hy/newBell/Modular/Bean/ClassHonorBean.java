package com.elterel.hy.newBell.Modular.Bean;

/**
 * 荣誉风采（本地缓存）。
 */
public class ClassHonorBean extends ClassSendBean {
}
