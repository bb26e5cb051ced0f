/*
 * Turns rich text into standalone HTML files. transContent rewrites backslash-u escapes into
 * numeric character references, and either creatHtml overload wraps the prepared text in a fixed
 * UTF-8 head and body, writes it to disk and returns the absolute path. The three-argument form
 * places the file in an "html" subfolder of dir, built through PathUtil and created if missing.
 * The two-argument form writes relative to the working directory and has no viewport tag.
 */
package com.valteren.whpe.qrcode.utils

import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.nio.charset.Charset

object RichText2Html {

    /**
     * 替换内容中的 js unicode 转义标记
     * @param content 原内容
     * @return 转码后Html字符串，出错时为空字符串
     */
    fun transContent(content:String):String{
        try {
            // 把 \uXXXX 形式的转义换成 &#xXXXX; 实体
            return content.replace(Regex("\\\\u([0-9a-f]{3,4})", RegexOption.IGNORE_CASE), "&#x$1;")
        } catch (e: Exception) {
            e.printStackTrace()
        }

        return ""
    }

    /**
     *
     * @param dir 存储路径 用户拼接的路径 可为空
     * @param filename 生成的文件名称
     * @param content 需要填充的富文本内容 为已经经过处理的支持js unicode转义字符串
     * @return 创建的Html文件的绝对路径
     * @throws IOException 异常
     */
    @Throws(IOException::class)
    fun creatHtml(dir: String, filename: String, content: String): String {
        var contentPath: File? = null
        // An empty dir leaves contentPath null, so the file lands in the working directory.
        if (dir.isNotEmpty()) {
            contentPath = File(PathUtil.concatFilePath(dir, "html"))
            if (!contentPath.exists()) {
                contentPath.mkdirs()
            }
        }
        val file: File
        file = contentPath?.let { File(it, "$filename.html") } ?: File("$filename.html")
        // use closes the stream even when a write fails; an existing file with the same name is
        // overwritten.
        FileOutputStream(file).use { out ->
            val html = "<!DOCTYPE html>\n\n" +
                    "<html>\n" +
                    "<head lang=\"en\"><meta http-equiv=\"Content-Type\" content=\"text/html; charset=UTF-8\">\n" +
                    "<meta name=\"viewport\" content=\"width=750,user-scalable=yes,initial-scale=0.5,minimum-scale=0.5\"></head>\n" +
                    "<body>"
            out.write(html.toByteArray(Charset.forName("utf-8")))
            out.write(content.toByteArray(Charset.forName("utf-8")))
            out.write("</body>\n</html>".toByteArray(Charset.forName("utf-8")))
        }
        return file.absolutePath
    }

    @Throws(IOException::class)
    fun creatHtml(filename: String, content: String): String {

        val file=File("$filename.html")
        FileOutputStream(file).use { out ->
            val html = "<!DOCTYPE html>\n\n" +
                    "<html>\n" +
                    "<head lang=\"en\"><meta http-equiv=\"Content-Type\" content=\"text/html; charset=UTF-8\">\n" +
                    "</head>\n" +
                    "<body>"
            out.write(html.toByteArray(Charset.forName("utf-8")))
            out.write(content.toByteArray(Charset.forName("utf-8")))
            out.write("</body>\n</html>".toByteArray(Charset.forName("utf-8")))
        }
        return file.absolutePath
    }
}
