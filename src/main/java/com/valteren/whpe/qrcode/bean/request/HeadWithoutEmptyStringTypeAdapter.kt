/*
 * Writes a Head as a JSON object through Gson's streaming writer, dropping optional string fields
 * that are empty and always writing cmdType, cityCode and appId. Reading ignores the input and
 * returns a new Head.
 */
package com.valteren.whpe.qrcode.bean.request

import com.google.gson.TypeAdapter
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonWriter

/**
 * 序列化Head时跳过空字符串字段，cmdType、cityCode、appId 总是输出
 */
class HeadWithoutEmptyStringTypeAdapter : TypeAdapter<Head>() {
    /**
     * Optional fields go out only when non-empty, and a null field counts as empty. Key order
     * follows these calls.
     */
    override fun write(out: JsonWriter?, value: Head?) {
        // Writer exceptions are caught and printed here, never rethrown to the caller.
        try{
            out?.beginObject()
            if((value?.appVersion?:"").length>0)out?.name("appVersion")!!.value(value?.appVersion)
            if((value?.protocolVersion?:"").length>0)out?.name("protocolVersion")!!.value(value?.protocolVersion)
            if((value?.currentTime?:"").length>0)out?.name("currentTime")!!.value(value?.currentTime)
            if((value?.token?:"").length>0)out?.name("token")!!.value(value?.token)
            if((value?.uid?:"").length>0)out?.name("uid")!!.value(value?.uid)
            if((value?.systemInfo?:"").length>0)out?.name("systemInfo")!!.value(value?.systemInfo)
            // A null value here goes through JsonWriter's null handling instead of being skipped.
            out?.name("cmdType")!!.value(value?.cmdType)
            out?.name("cityCode")!!.value(value?.cityCode)
            out?.name("appId")!!.value(value?.appId)
            if((value?.deviceType?:"").length>0)out?.name("deviceType")!!.value(value?.deviceType)
            if((value?.cityQrParamVersion?:"").length>0)out?.name("cityQrParamVersion")!!.value(value?.cityQrParamVersion)
            if((value?.interfaceType?:"").length>0)out?.name("interfaceType")!!.value(value?.interfaceType)
            out?.endObject()
        }catch (e:Exception){
            e.printStackTrace()
        }


    }

    /**
     * Every read yields a default Head, with a fresh uid and current time.
     */
    override fun read(`in`: JsonReader?): Head {

        return Head()
    }
}
