package com.kwai.kscnnrenderlib;

/**
 * Each method forwards straight to the render object.
 */
public class YCNNModelPost
{
    private KSRenderObj mKSRenderObj = new KSRenderObj();

    /**
     * @param param humanMatting 算法参数
     * @brief 设置人像抠图参数
     */
    public void setHumanMattingParam(YCNNModelInfo.KSHumanMattingParam param)
    {
        mKSRenderObj.setHumanMattingParam(param);
    }

    /**
     * @param param ksnn 头发模式特效调节
     * @brief 头发模式特效调节
     */
    public void setHairParam(YCNNModelInfo.KSHairParam param)
    {
        mKSRenderObj.setHairParam(param);
    }

    /**
     * @param in       输入后处理参数
     * @brief 执行后处理
     */
    int runModelPostGL(YCNNModelInfo.YCNNModelPostIn in)
    {
        // Returns the render object's result as is.
        return mKSRenderObj.runModelPostGL(in);
    }
}
