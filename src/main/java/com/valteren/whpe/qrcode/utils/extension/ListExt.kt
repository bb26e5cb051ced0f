/*
 * Splits a list into consecutive chunks of len items, returned as subList views of the original
 * list.
 */
package com.valteren.whpe.qrcode.utils.extension

/**
 * 自定义方法 切割列表
 * @param len 设定每列的数据长度
 * @return 切割之后的列表
 */
fun List<Any?>.splitByLen(len:Int): ArrayList<List<Any?>> {
    val arr=ArrayList<List<Any?>>()
    //获取切割之后的组数
    val num =if (this.size%len==0)this.size/len else this.size/len+1
    if (this.isNotEmpty()){
        for( i in 0 until num) {
            // The last chunk's end can exceed size, so subList throws and the catch takes the
            // remaining tail. For example, size 5 with len 2 gives [0,2), [2,4) and [4,5).
            val childList=try{
                    this.subList(i * len, (i+1)*len)
            }catch (e:Exception){
                e.printStackTrace()
                this.subList(i * len, this.size)
            }
            arr.add(childList)
        }
    }
    return arr
}
