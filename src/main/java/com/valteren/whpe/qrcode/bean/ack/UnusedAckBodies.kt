package com.valteren.whpe.qrcode.bean.ack

// Bodies of commands that no screen of the app sends; QrcodeRequest only passes them on.
class CardAmountCircleExceptionRotationAckBody
class CheckFaceWithPicBody
class ContentList
