/*
 * Converts the IM library's typed messages into ChatMessage records for the local database: one
 * method handles received messages and the other handles messages being sent. A single lazily
 * created instance keeps a Context in a static field, and both methods pass it to LeanSpUtil to
 * read the current client id. Each method starts with an empty ChatMessage and compares the
 * message's type code with six reserved types (text, image, audio, video, location, file). On a
 * match it casts to that subclass and fills every field, writing "" or 0 where that type carries
 * no such data. Any other type code returns the empty record unchanged.
 */
package com.app.leanpushlibs.utils;

import android.content.Context;

import com.app.leanpushlibs.model.ChatMessage;
import com.app.leanpushlibs.model.PushMessageConversationType;
import com.app.leanpushlibs.model.PushMessageReadStatus;
import com.avos.avoscloud.im.v2.AVIMReservedMessageType;
import com.avos.avoscloud.im.v2.AVIMTypedMessage;
import com.avos.avoscloud.im.v2.messages.AVIMAudioMessage;
import com.avos.avoscloud.im.v2.messages.AVIMFileMessage;
import com.avos.avoscloud.im.v2.messages.AVIMImageMessage;
import com.avos.avoscloud.im.v2.messages.AVIMLocationMessage;
import com.avos.avoscloud.im.v2.messages.AVIMTextMessage;
import com.avos.avoscloud.im.v2.messages.AVIMVideoMessage;

/**
 * 消息配置类
 */

public class ChatMessageUtil {

    /**
     * Holds the shared instance. It is created on the first getInstance call and returned by every
     * later call.
     */
    private static ChatMessageUtil chatMessageUtil;
    /**
     * The static Context that every LeanSpUtil lookup in this class uses. Only the constructor
     * sets it, so it keeps the value from the first getInstance call.
     */
    private static Context context;

    /**
     * The constructor is private, so getInstance is the only way to get an instance. It writes the
     * class-wide static field rather than a per-instance one.
     */
    private ChatMessageUtil(Context context){
        ChatMessageUtil.context = context;
    }

    /**
     * Once the instance exists, the context argument is ignored. A later call with a different
     * Context still returns the object bound to the first one.
     */
    public static ChatMessageUtil getInstance(Context context){
        // Lazy creation: the instance is built only when nothing is stored yet. Any Context
        // reaching this first call becomes the one used from then on.
        if(chatMessageUtil == null){
            chatMessageUtil = new ChatMessageUtil(context);
        }
        return chatMessageUtil;
    }

    //封装消息对象到本地数据库(来接受消息)
    public ChatMessage getChatMessageByReceive(AVIMTypedMessage message){
        // A message whose type code matches none of the six checks below skips every branch. It
        // comes back as this empty ChatMessage with all fields at their defaults.
        ChatMessage chatMessage = new ChatMessage();
        //配置文字消息数据库消息类
        if(message.getMessageType() == AVIMReservedMessageType.TextMessageType.getType()){
            // The cast cannot fail because the type code was checked just above. The six checks
            // are separate ifs, but a code equals at most one reserved type, so at most one branch
            // runs.
            AVIMTextMessage textMessage = (AVIMTextMessage) message;
            // The owning user of the row is the locally stored client id, not the sender, so
            // received rows sit under the local account.
            chatMessage.setUser_id(LeanSpUtil.getInstance(context).getClientId());
            // Only the receive path copies the server's message id. The send path never sets it.
            chatMessage.setMessage_id(textMessage.getMessageId());
            chatMessage.setContent(textMessage.getContent());
            // The status is stored as its integer code from the status enum, so the database
            // column holds a number, not the enum.
            chatMessage.setMessage_status(textMessage.getMessageStatus().getStatusCode());
            chatMessage.setMessage_type(textMessage.getMessageType());
            chatMessage.setFrom_id(textMessage.getFrom());
            // A received message is addressed to this device, so to_id is the local client id and
            // from_id is the remote sender.
            chatMessage.setTo_id(LeanSpUtil.getInstance(context).getClientId());
            // Both timestamps come from the message itself, so received rows keep the message's
            // own times rather than the local clock.
            chatMessage.setReceipt_timestamp(textMessage.getReceiptTimestamp());
            chatMessage.setTimestamp(textMessage.getTimestamp());
            // The IO type is stored as its integer form, so it records the direction the SDK
            // reports for this message object.
            chatMessage.setMessage_io_type(textMessage.getMessageIOType().getIOType());
            // Text messages carry no attachment. The file, size and dimension fields are
            // explicitly blanked to "" and 0 so every column has a value.
            chatMessage.setFile_url("");
            chatMessage.setLocal_file_path("");
            chatMessage.setSize(0);
            chatMessage.setHeight(0);
            chatMessage.setWidth(0);
            chatMessage.setText(textMessage.getText());
            chatMessage.setDuration(0);
            chatMessage.setLatitude(0);
            chatMessage.setLongitude(0);
            // Every received row starts as unread, with the audio-read flag also unfinished. Both
            // are set for every type, including those with no audio.
            chatMessage.setMsg_read_status(PushMessageReadStatus.MSG_READ_UNFINISH);
            chatMessage.setMsg_audio_read_status(PushMessageReadStatus.MSG_READ_AUDIO_UNFINISH);
            //单聊
            chatMessage.setMsg_conversation_type(PushMessageConversationType.PRIVATE_TYPE);
            // Attrs are copied only when present, in two forms: their toString text for storage
            // and the object itself in attrs_map. When attrs are absent, both fields stay at their
            // defaults.
            if(textMessage.getAttrs() != null){
                chatMessage.setAttrs(textMessage.getAttrs().toString());
                chatMessage.setAttrs_map(textMessage.getAttrs());
            }
        }

        //配置图片消息数据库消息类
        if(message.getMessageType() == AVIMReservedMessageType.ImageMessageType.getType()){
            // Images are the only type whose height and width are copied. The other five types
            // write 0 to both.
            AVIMImageMessage imageMessage = (AVIMImageMessage) message;
            chatMessage.setUser_id(LeanSpUtil.getInstance(context).getClientId());
            chatMessage.setMessage_id(imageMessage.getMessageId());
            chatMessage.setContent(imageMessage.getContent());
            chatMessage.setMessage_status(imageMessage.getMessageStatus().getStatusCode());
            chatMessage.setMessage_type(imageMessage.getMessageType());
            chatMessage.setFrom_id(imageMessage.getFrom());
            chatMessage.setTo_id(LeanSpUtil.getInstance(context).getClientId());
            chatMessage.setReceipt_timestamp(imageMessage.getReceiptTimestamp());
            chatMessage.setTimestamp(imageMessage.getTimestamp());
            chatMessage.setMessage_io_type(imageMessage.getMessageIOType().getIOType());
            // The image keeps its remote URL and local path side by side. Either may be empty,
            // depending on what the SDK filled in for this message.
            chatMessage.setFile_url(imageMessage.getFileUrl());
            chatMessage.setLocal_file_path(imageMessage.getLocalFilePath());
            chatMessage.setSize(imageMessage.getSize());
            chatMessage.setHeight(imageMessage.getHeight());
            chatMessage.setWidth(imageMessage.getWidth());
            chatMessage.setText(imageMessage.getText());
            chatMessage.setDuration(0);
            chatMessage.setLatitude(0);
            chatMessage.setLongitude(0);
            chatMessage.setMsg_read_status(PushMessageReadStatus.MSG_READ_UNFINISH);
            chatMessage.setMsg_audio_read_status(PushMessageReadStatus.MSG_READ_AUDIO_UNFINISH);
            //单聊
            chatMessage.setMsg_conversation_type(PushMessageConversationType.PRIVATE_TYPE);
            // The attrs handling matches the text branch: a string copy plus the raw object,
            // skipped entirely when attrs are null.
            if(imageMessage.getAttrs() != null){
                chatMessage.setAttrs(imageMessage.getAttrs().toString());
                chatMessage.setAttrs_map(imageMessage.getAttrs());
            }

        }

        //配置音频消息数据库消息类
        if(message.getMessageType() == AVIMReservedMessageType.AudioMessageType.getType()){
            // Audio copies the file fields and duration. Height and width are zero because audio
            // has no dimensions.
            AVIMAudioMessage audioMessage = (AVIMAudioMessage) message;
            chatMessage.setUser_id(LeanSpUtil.getInstance(context).getClientId());
            chatMessage.setMessage_id(audioMessage.getMessageId());
            chatMessage.setContent(audioMessage.getContent());
            chatMessage.setMessage_status(audioMessage.getMessageStatus().getStatusCode());
            chatMessage.setMessage_type(audioMessage.getMessageType());
            chatMessage.setFrom_id(audioMessage.getFrom());
            chatMessage.setTo_id(LeanSpUtil.getInstance(context).getClientId());
            chatMessage.setReceipt_timestamp(audioMessage.getReceiptTimestamp());
            chatMessage.setTimestamp(audioMessage.getTimestamp());
            chatMessage.setMessage_io_type(audioMessage.getMessageIOType().getIOType());
            chatMessage.setFile_url(audioMessage.getFileUrl());
            chatMessage.setLocal_file_path(audioMessage.getLocalFilePath());
            chatMessage.setSize(audioMessage.getSize());
            chatMessage.setHeight(0);
            chatMessage.setWidth(0);
            chatMessage.setText(audioMessage.getText());
            // Duration is copied only for audio and video. Every other type stores 0.
            chatMessage.setDuration(audioMessage.getDuration());
            chatMessage.setLatitude(0);
            chatMessage.setLongitude(0);
            chatMessage.setMsg_read_status(PushMessageReadStatus.MSG_READ_UNFINISH);
            chatMessage.setMsg_audio_read_status(PushMessageReadStatus.MSG_READ_AUDIO_UNFINISH);
            //单聊
            chatMessage.setMsg_conversation_type(PushMessageConversationType.PRIVATE_TYPE);

            // Audio attrs go into both attrs fields when present, as in the other receive
            // branches.
            if(audioMessage.getAttrs() != null){
                chatMessage.setAttrs(audioMessage.getAttrs().toString());
                chatMessage.setAttrs_map(audioMessage.getAttrs());
            }
        }

        //配置视频消息数据库消息类
        if(message.getMessageType() == AVIMReservedMessageType.VideoMessageType.getType()){
            // Video is filled like audio: file URL, local path, size and duration are copied,
            // while height and width are written as 0.
            AVIMVideoMessage videoMessage = (AVIMVideoMessage) message;
            chatMessage.setUser_id(LeanSpUtil.getInstance(context).getClientId());
            chatMessage.setMessage_id(videoMessage.getMessageId());

            chatMessage.setContent(videoMessage.getContent());
            chatMessage.setMessage_status(videoMessage.getMessageStatus().getStatusCode());
            chatMessage.setMessage_type(videoMessage.getMessageType());
            chatMessage.setFrom_id(videoMessage.getFrom());
            chatMessage.setTo_id(LeanSpUtil.getInstance(context).getClientId());
            chatMessage.setReceipt_timestamp(videoMessage.getReceiptTimestamp());
            chatMessage.setTimestamp(videoMessage.getTimestamp());
            chatMessage.setMessage_io_type(videoMessage.getMessageIOType().getIOType());
            chatMessage.setFile_url(videoMessage.getFileUrl());
            chatMessage.setLocal_file_path(videoMessage.getLocalFilePath());
            // Size is taken from the video message's file metadata, as for image, audio and file
            // messages.
            chatMessage.setSize(videoMessage.getSize());
            chatMessage.setHeight(0);
            chatMessage.setWidth(0);
            chatMessage.setText(videoMessage.getText());
            chatMessage.setDuration(videoMessage.getDuration());
            chatMessage.setLatitude(0);
            chatMessage.setLongitude(0);
            chatMessage.setMsg_read_status(PushMessageReadStatus.MSG_READ_UNFINISH);
            chatMessage.setMsg_audio_read_status(PushMessageReadStatus.MSG_READ_AUDIO_UNFINISH);
            //单聊
            chatMessage.setMsg_conversation_type(PushMessageConversationType.PRIVATE_TYPE);
            // Video attrs are stored in both the text and map forms when not null.
            if(videoMessage.getAttrs() != null){
                chatMessage.setAttrs(videoMessage.getAttrs().toString());
                chatMessage.setAttrs_map(videoMessage.getAttrs());
            }
        }

        //配置位置消息数据库消息类
        if(message.getMessageType() == AVIMReservedMessageType.LocationMessageType.getType()){
            // Location messages have no file, so the file fields are blanked. Only this branch
            // fills latitude and longitude.
            AVIMLocationMessage locationMessage = (AVIMLocationMessage) message;
            chatMessage.setUser_id(LeanSpUtil.getInstance(context).getClientId());
            chatMessage.setMessage_id(locationMessage.getMessageId());
            chatMessage.setContent(locationMessage.getContent());
            chatMessage.setMessage_status(locationMessage.getMessageStatus().getStatusCode());
            chatMessage.setMessage_type(locationMessage.getMessageType());
            chatMessage.setFrom_id(locationMessage.getFrom());
            chatMessage.setTo_id(LeanSpUtil.getInstance(context).getClientId());
            chatMessage.setReceipt_timestamp(locationMessage.getReceiptTimestamp());
            chatMessage.setTimestamp(locationMessage.getTimestamp());
            chatMessage.setMessage_io_type(locationMessage.getMessageIOType().getIOType());
            chatMessage.setFile_url("");
            chatMessage.setLocal_file_path("");
            chatMessage.setSize(0);
            chatMessage.setHeight(0);
            chatMessage.setWidth(0);
            chatMessage.setText(locationMessage.getText());
            chatMessage.setDuration(0);
            // Latitude and longitude both come from the message's location object, which this
            // branch reads twice.
            chatMessage.setLatitude(locationMessage.getLocation().getLatitude());
            chatMessage.setLongitude(locationMessage.getLocation().getLongitude());
            chatMessage.setMsg_read_status(PushMessageReadStatus.MSG_READ_UNFINISH);
            chatMessage.setMsg_audio_read_status(PushMessageReadStatus.MSG_READ_AUDIO_UNFINISH);
            //单聊
            chatMessage.setMsg_conversation_type(PushMessageConversationType.PRIVATE_TYPE);
            // Location attrs follow the same null check and double storage as the other receive
            // branches.
            if(locationMessage.getAttrs() != null){
                chatMessage.setAttrs(locationMessage.getAttrs().toString());
                chatMessage.setAttrs_map(locationMessage.getAttrs());
            }
        }

        //配置文件消息数据库消息类
        if(message.getMessageType() == AVIMReservedMessageType.FileMessageType.getType()){
            // File messages copy the URL, local path and size but store no dimensions or duration.
            AVIMFileMessage fileMessage = (AVIMFileMessage) message;
            chatMessage.setUser_id(LeanSpUtil.getInstance(context).getClientId());
            chatMessage.setMessage_id(fileMessage.getMessageId());
            chatMessage.setContent(fileMessage.getContent());
            chatMessage.setMessage_status(fileMessage.getMessageStatus().getStatusCode());
            chatMessage.setMessage_type(fileMessage.getMessageType());
            chatMessage.setFrom_id(fileMessage.getFrom());
            chatMessage.setTo_id(LeanSpUtil.getInstance(context).getClientId());
            chatMessage.setReceipt_timestamp(fileMessage.getReceiptTimestamp());
            chatMessage.setTimestamp(fileMessage.getTimestamp());
            chatMessage.setMessage_io_type(fileMessage.getMessageIOType().getIOType());
            chatMessage.setFile_url(fileMessage.getFileUrl());
            chatMessage.setLocal_file_path(fileMessage.getLocalFilePath());
            // Size comes from the file message's metadata, with no conversion.
            chatMessage.setSize(fileMessage.getSize());
            chatMessage.setHeight(0);
            chatMessage.setWidth(0);
            chatMessage.setText(fileMessage.getText());
            chatMessage.setDuration(0);
            chatMessage.setLatitude(0);
            chatMessage.setLongitude(0);
            chatMessage.setMsg_read_status(PushMessageReadStatus.MSG_READ_UNFINISH);
            chatMessage.setMsg_audio_read_status(PushMessageReadStatus.MSG_READ_AUDIO_UNFINISH);
            //单聊
            chatMessage.setMsg_conversation_type(PushMessageConversationType.PRIVATE_TYPE);
            // File attrs are stored as text and as the map object when present.
            if(fileMessage.getAttrs() != null){
                chatMessage.setAttrs(fileMessage.getAttrs().toString());
                chatMessage.setAttrs_map(fileMessage.getAttrs());
            }


        }

        // The record goes back filled by at most one branch, or empty for an unrecognised type.
        return chatMessage;
    }

    //封装消息对象到本地数据库(来发送消息)
    public ChatMessage getChatMessageBySend(AVIMTypedMessage message, String to_id,int consversation_type){
        // The caller supplies the recipient and the conversation type, because an outgoing message
        // does not yet record where it is going in the form this record needs.
        ChatMessage chatMessage = new ChatMessage();

        //配置文字消息数据库消息类
        if(message.getMessageType() == AVIMReservedMessageType.TextMessageType.getType()){
            // Same type dispatch as the receive path. A single branch can match, and it casts only
            // after the type code check.
            AVIMTextMessage textMessage = (AVIMTextMessage) message;
            // For outgoing messages the local client id is both owner and sender. to_id comes from
            // the caller.
            chatMessage.setUser_id(LeanSpUtil.getInstance(context).getClientId());
            // No message id is copied in any send branch, so message_id keeps ChatMessage's
            // default in records built here.
            chatMessage.setContent(textMessage.getContent());
            chatMessage.setMessage_status(textMessage.getMessageStatus().getStatusCode());
            chatMessage.setMessage_type(textMessage.getMessageType());
            chatMessage.setFrom_id(LeanSpUtil.getInstance(context).getClientId());
            chatMessage.setTo_id(to_id);

            // Only the string form of attrs is written in the send path. attrs_map is never set by
            // this method.
            if(textMessage.getAttrs() != null){
                chatMessage.setAttrs(textMessage.getAttrs().toString());
                chatMessage.setAttrs(textMessage.getAttrs().toString());
            }
            // Both timestamps are the local clock at conversion time, not values from the message.
            // The two currentTimeMillis calls are separate, so the two fields may differ by a
            // millisecond.
            chatMessage.setReceipt_timestamp(System.currentTimeMillis());
            chatMessage.setTimestamp(System.currentTimeMillis());
            // The IO type still comes from the message object, stored as its integer value like
            // the other enum-backed fields.
            chatMessage.setMessage_io_type(textMessage.getMessageIOType().getIOType());
            // Text messages blank all attachment, dimension, duration and coordinate fields, just
            // as the receive path does.
            chatMessage.setFile_url("");
            chatMessage.setLocal_file_path("");
            chatMessage.setSize(0);
            chatMessage.setHeight(0);
            chatMessage.setWidth(0);
            chatMessage.setText(textMessage.getText());
            chatMessage.setDuration(0);
            chatMessage.setLatitude(0);
            chatMessage.setLongitude(0);
            // Sent rows start as read, since the local user wrote them. The audio flag gets
            // MSG_READ_AUDIO_FAILURE in every send branch.
            chatMessage.setMsg_read_status(PushMessageReadStatus.MSG_READ_FINISH);
            chatMessage.setMsg_audio_read_status(PushMessageReadStatus.MSG_READ_AUDIO_FAILURE);
            // Unlike the receive path, the conversation type is whatever int the caller passed. It
            // is stored without any check.
            chatMessage.setMsg_conversation_type(consversation_type);
        }

        //配置图片消息数据库消息类
        if(message.getMessageType() == AVIMReservedMessageType.ImageMessageType.getType()){
            // The image send branch copies the dimensions, URL, local path and size from the
            // outgoing message, the same fields as its receive counterpart.
            AVIMImageMessage imageMessage = (AVIMImageMessage) message;
            chatMessage.setUser_id(LeanSpUtil.getInstance(context).getClientId());
            chatMessage.setContent(imageMessage.getContent());
            chatMessage.setMessage_status(imageMessage.getMessageStatus().getStatusCode());
            chatMessage.setMessage_type(imageMessage.getMessageType());
            chatMessage.setFrom_id(LeanSpUtil.getInstance(context).getClientId());
            chatMessage.setTo_id(to_id);
            // Attrs are saved only as text, and only when the message has them.
            if(imageMessage.getAttrs() != null){
                chatMessage.setAttrs(imageMessage.getAttrs().toString());
            }
            // The image's stored times are taken at conversion, as in every send branch.
            chatMessage.setReceipt_timestamp(System.currentTimeMillis());
            chatMessage.setTimestamp(System.currentTimeMillis());
            chatMessage.setMessage_io_type(imageMessage.getMessageIOType().getIOType());
            chatMessage.setFile_url(imageMessage.getFileUrl());
            chatMessage.setLocal_file_path(imageMessage.getLocalFilePath());
            chatMessage.setSize(imageMessage.getSize());
            chatMessage.setHeight(imageMessage.getHeight());
            chatMessage.setWidth(imageMessage.getWidth());
            chatMessage.setText(imageMessage.getText());
            chatMessage.setDuration(0);
            chatMessage.setLatitude(0);
            chatMessage.setLongitude(0);
            // The read and audio statuses match the other send branches: read, with the audio
            // failure constant.
            chatMessage.setMsg_read_status(PushMessageReadStatus.MSG_READ_FINISH);
            chatMessage.setMsg_audio_read_status(PushMessageReadStatus.MSG_READ_AUDIO_FAILURE);
            chatMessage.setMsg_conversation_type(consversation_type);

        }

        //配置音频消息数据库消息类
        if(message.getMessageType() == AVIMReservedMessageType.AudioMessageType.getType()){
            // The audio send branch keeps the file fields and duration, with zero dimensions.
            AVIMAudioMessage audioMessage = (AVIMAudioMessage) message;
            chatMessage.setUser_id(LeanSpUtil.getInstance(context).getClientId());
            chatMessage.setContent(audioMessage.getContent());
            chatMessage.setMessage_status(audioMessage.getMessageStatus().getStatusCode());
            chatMessage.setMessage_type(audioMessage.getMessageType());
            chatMessage.setFrom_id(LeanSpUtil.getInstance(context).getClientId());
            chatMessage.setTo_id(to_id);
            // Audio attrs go only into the text field here.
            if(audioMessage.getAttrs() != null){
                chatMessage.setAttrs(audioMessage.getAttrs().toString());
            }
            chatMessage.setReceipt_timestamp(System.currentTimeMillis());
            chatMessage.setTimestamp(System.currentTimeMillis());
            chatMessage.setMessage_io_type(audioMessage.getMessageIOType().getIOType());
            chatMessage.setFile_url(audioMessage.getFileUrl());
            chatMessage.setLocal_file_path(audioMessage.getLocalFilePath());
            chatMessage.setSize(audioMessage.getSize());
            chatMessage.setHeight(0);
            chatMessage.setWidth(0);
            chatMessage.setText(audioMessage.getText());
            // Duration is read from the outgoing audio message, so whatever value the SDK reports
            // at conversion time is what gets stored.
            chatMessage.setDuration(audioMessage.getDuration());
            chatMessage.setLatitude(0);
            chatMessage.setLongitude(0);
            chatMessage.setMsg_read_status(PushMessageReadStatus.MSG_READ_FINISH);
            chatMessage.setMsg_audio_read_status(PushMessageReadStatus.MSG_READ_AUDIO_FAILURE);
            chatMessage.setMsg_conversation_type(consversation_type);
        }

        //配置视频消息数据库消息类
        if(message.getMessageType() == AVIMReservedMessageType.VideoMessageType.getType()){
            // The video send branch mirrors the audio one: file fields and duration, with height
            // and width at 0.
            AVIMVideoMessage videoMessage = (AVIMVideoMessage) message;
            chatMessage.setUser_id(LeanSpUtil.getInstance(context).getClientId());
            chatMessage.setContent(videoMessage.getContent());
            chatMessage.setMessage_status(videoMessage.getMessageStatus().getStatusCode());
            chatMessage.setMessage_type(videoMessage.getMessageType());
            chatMessage.setFrom_id(LeanSpUtil.getInstance(context).getClientId());
            chatMessage.setTo_id(to_id);
            // Video attrs are stored as text only, when present.
            if(videoMessage.getAttrs() != null){
                chatMessage.setAttrs(videoMessage.getAttrs().toString());
            }
            chatMessage.setReceipt_timestamp(System.currentTimeMillis());
            chatMessage.setTimestamp(System.currentTimeMillis());
            chatMessage.setMessage_io_type(videoMessage.getMessageIOType().getIOType());
            chatMessage.setFile_url(videoMessage.getFileUrl());
            chatMessage.setLocal_file_path(videoMessage.getLocalFilePath());
            chatMessage.setSize(videoMessage.getSize());
            chatMessage.setHeight(0);
            chatMessage.setWidth(0);
            chatMessage.setText(videoMessage.getText());
            // Duration comes from the video message object, like audio. All other send types store
            // 0.
            chatMessage.setDuration(videoMessage.getDuration());
            chatMessage.setLatitude(0);
            chatMessage.setLongitude(0);
            chatMessage.setMsg_read_status(PushMessageReadStatus.MSG_READ_FINISH);
            chatMessage.setMsg_audio_read_status(PushMessageReadStatus.MSG_READ_AUDIO_FAILURE);
            chatMessage.setMsg_conversation_type(consversation_type);
        }

        //配置位置消息数据库消息类
        if(message.getMessageType() == AVIMReservedMessageType.LocationMessageType.getType()){
            // The location send branch blanks the file fields and reads the coordinates from the
            // message's location object.
            AVIMLocationMessage locationMessage = (AVIMLocationMessage) message;
            chatMessage.setUser_id(LeanSpUtil.getInstance(context).getClientId());
            chatMessage.setContent(locationMessage.getContent());
            chatMessage.setMessage_status(locationMessage.getMessageStatus().getStatusCode());
            chatMessage.setMessage_type(locationMessage.getMessageType());
            chatMessage.setFrom_id(LeanSpUtil.getInstance(context).getClientId());
            chatMessage.setTo_id(to_id);
            // Location attrs are saved as text only.
            if(locationMessage.getAttrs() != null){
                chatMessage.setAttrs(locationMessage.getAttrs().toString());
            }
            chatMessage.setReceipt_timestamp(System.currentTimeMillis());
            chatMessage.setTimestamp(System.currentTimeMillis());
            chatMessage.setMessage_io_type(locationMessage.getMessageIOType().getIOType());
            chatMessage.setFile_url("");
            chatMessage.setLocal_file_path("");
            chatMessage.setSize(0);
            chatMessage.setHeight(0);
            chatMessage.setWidth(0);
            chatMessage.setText(locationMessage.getText());
            chatMessage.setDuration(0);
            // Latitude and longitude are both copied from getLocation(), the same source the
            // receive path uses.
            chatMessage.setLatitude(locationMessage.getLocation().getLatitude());
            chatMessage.setLongitude(locationMessage.getLocation().getLongitude());
            chatMessage.setMsg_read_status(PushMessageReadStatus.MSG_READ_FINISH);
            chatMessage.setMsg_audio_read_status(PushMessageReadStatus.MSG_READ_AUDIO_FAILURE);
            chatMessage.setMsg_conversation_type(consversation_type);

        }

        //配置文件消息数据库消息类
        if(message.getMessageType() == AVIMReservedMessageType.FileMessageType.getType()){
            // The file send branch copies the URL, local path and size, and zeroes the dimensions,
            // duration and coordinates.
            AVIMFileMessage fileMessage = (AVIMFileMessage) message;
            chatMessage.setUser_id(LeanSpUtil.getInstance(context).getClientId());
            chatMessage.setContent(fileMessage.getContent());
            chatMessage.setMessage_status(fileMessage.getMessageStatus().getStatusCode());
            chatMessage.setMessage_type(fileMessage.getMessageType());
            chatMessage.setFrom_id(LeanSpUtil.getInstance(context).getClientId());
            chatMessage.setTo_id(to_id);
            // File attrs are stored as text only, when not null.
            if(fileMessage.getAttrs() != null){
                chatMessage.setAttrs(fileMessage.getAttrs().toString());
            }
            chatMessage.setReceipt_timestamp(System.currentTimeMillis());
            chatMessage.setTimestamp(System.currentTimeMillis());
            chatMessage.setMessage_io_type(fileMessage.getMessageIOType().getIOType());
            chatMessage.setFile_url(fileMessage.getFileUrl());
            chatMessage.setLocal_file_path(fileMessage.getLocalFilePath());
            // Size is copied from the file message without conversion.
            chatMessage.setSize(fileMessage.getSize());
            chatMessage.setHeight(0);
            chatMessage.setWidth(0);
            chatMessage.setText(fileMessage.getText());
            chatMessage.setDuration(0);
            chatMessage.setLatitude(0);
            chatMessage.setLongitude(0);
            chatMessage.setMsg_read_status(PushMessageReadStatus.MSG_READ_FINISH);
            chatMessage.setMsg_audio_read_status(PushMessageReadStatus.MSG_READ_AUDIO_FAILURE);
            chatMessage.setMsg_conversation_type(consversation_type);

        }

        // The result is filled by at most one branch. An unrecognised type comes back empty, with
        // no recipient or conversation type set, because those are written only inside the
        // branches.
        return chatMessage;
    }


}
