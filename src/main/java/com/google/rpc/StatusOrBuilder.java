/*
 * Read-only accessors shared by a status message and its builder: an integer code, a text message,
 * and an indexed list of Any details.
 */
package com.google.rpc;

import com.google.protobuf.Any;
import com.google.protobuf.AnyOrBuilder;
import com.google.protobuf.ByteString;
import com.google.protobuf.MessageOrBuilder;

import java.util.List;

public interface StatusOrBuilder extends MessageOrBuilder {

   int getCode();

   String getMessage();

   ByteString
       getMessageBytes();

   List<Any> 
       getDetailsList();

   Any getDetails(int index);

   int getDetailsCount();

   /**
    * Reads details through the AnyOrBuilder interface, so callers work the same on built messages
    * and on builders.
    */
   List<? extends AnyOrBuilder> 
       getDetailsOrBuilderList();

   AnyOrBuilder getDetailsOrBuilder(
       int index);
}
