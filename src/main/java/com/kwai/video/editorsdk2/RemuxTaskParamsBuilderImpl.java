/*
 * Chained-setter builder for remux task parameters that gathers inputs, output path, mode, comment
 * and flag, and passes all five to RemuxTaskParamsImpl in build. Unset fields keep their defaults:
 * a null input list, path and mode, an empty comment and a flag of 0. The input list is kept by
 * reference, not copied.
 */
package com.kwai.video.editorsdk2;

import java.util.List;

public class RemuxTaskParamsBuilderImpl implements RemuxTaskParamsBuilder{
    public List<RemuxTaskInputParams> inputParams;
    public String outputPath;
    public RemuxTaskMode remuxTaskMode;
    public String comment = "";
    public int flag;

    @Override
    public RemuxTaskParamsBuilderImpl setInputParams(List<RemuxTaskInputParams> params) {
        inputParams = params;
        return this;
    }

    @Override
    public RemuxTaskParamsBuilderImpl setOutputPath(String outputPath) {
        this.outputPath = outputPath;
        return this;
    }

    @Override
    public RemuxTaskParamsBuilderImpl setRemuxTaskMode(RemuxTaskMode remuxTaskMode) {
        this.remuxTaskMode = remuxTaskMode;
        return this;
    }

    @Override
    public RemuxTaskParamsBuilder setComment(String comment) {
        this.comment = comment;
        return this;
    }

    @Override
    public RemuxTaskParamsBuilder setFlag(int flag) {
        this.flag = flag;
        return this;
    }

    @Override
    public RemuxTaskParamsImpl build() {
        return new RemuxTaskParamsImpl(inputParams,
                outputPath,
                remuxTaskMode,
                comment, flag);
    }
}
