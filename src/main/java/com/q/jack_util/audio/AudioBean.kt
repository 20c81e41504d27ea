package com.q.jack_util.audio

/**
 * 一条录音：type 类型，url 网络地址(上传后填入)，localPath 本地文件，title 显示文字，duration 时长文字(mm:ss)
 */
class AudioBean(
        var type: Int,
        var url: String?,
        var localPath: String?,
        var title: String?,
        var duration: String?
) {
    /**
     * seconds 为录音秒数，例如 75 秒显示为 01:15
     */
    constructor(type: Int, url: String?, localPath: String?, seconds: Int) :
            this(type, url, localPath, "点击播放", String.format("%02d:%02d", seconds / 60, seconds % 60))
}
