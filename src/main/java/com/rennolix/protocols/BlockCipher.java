package com.rennolix.protocols;

/**
 * 数据块算法类
 * 在此，我们只关注解密加密
 *
 */
public interface BlockCipher
{
    /**
     * 初始化
     *
     * @param forEncryption true：加密器 false：解密器
     * @param params        加密密钥
     */
    public void init(boolean forEncryption, KeyParameter params)
            throws IllegalArgumentException;

    /**
     * @return 算法名
     */
    public String getAlgorithmName();

    /**
     * @return 块大小
     */
    public int getBlockSize();

    /**
     * 把输入中的一块数据处理后顺序存储到输出中
     *
     * @param in        输入
     * @param inOff     输入块内偏移量
     * @param out       输出
     * @param outOff    输出块内偏移量
     * @return 加密时：块大小
     *         解密时：原块大小
     * @throws IllegalStateException 没有初始化
     */
    public int processBlock(byte[] in, int inOff, byte[] out, int outOff)
            throws IllegalStateException;

    /**
     * 重置
     */
    public void reset();
}
