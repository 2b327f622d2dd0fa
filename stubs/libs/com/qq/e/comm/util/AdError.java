// Plain stand-in for the GDT (Tencent Youlianghui) ad SDK, com.qq.e: a load or show error. The
// placeholder ads never fail, so none is ever made.
package com.qq.e.comm.util;

public class AdError {
}
