/*
 * Builds a fresh Netty pipeline for each connection from the stored Context.
 */
package com.obsalio.ysgd.socket.core;

import android.content.Context;

import com.obsalio.ysgd.socket.protocol.HttpResponseHandler;

import org.jboss.netty.channel.ChannelPipeline;
import org.jboss.netty.channel.ChannelPipelineFactory;
import org.jboss.netty.channel.Channels;
import org.jboss.netty.handler.codec.http.HttpChunkAggregator;
import org.jboss.netty.handler.codec.http.HttpRequestEncoder;
import org.jboss.netty.handler.codec.http.HttpResponseDecoder;

/**
 * 长连接的管道：POST 请求编码，响应解码并合并分块，交给 "handler"（HttpResponseHandler）。
 * 用独立的编解码器而不用 HttpClientCodec，服务器主动推送的响应（没有对应请求）也能解码。
 */
public class HttpClientPipelineFactory implements ChannelPipelineFactory {
	private Context context;

	public HttpClientPipelineFactory(Context context) {
		this.context = context;
	}

	@Override
	public ChannelPipeline getPipeline() {
		// New codec instances are needed per call, since the decoder and the aggregator keep parse
		// state for one connection.
		ChannelPipeline pipeline = Channels.pipeline();
		pipeline.addLast("decoder", new HttpResponseDecoder());
		// Inbound handlers run in the order added; a message whose content exceeds 1 MiB is
		// rejected by the aggregator.
		pipeline.addLast("aggregator", new HttpChunkAggregator(1024 * 1024));
		pipeline.addLast("encoder", new HttpRequestEncoder());
		pipeline.addLast("handler", new HttpResponseHandler(context));
		return pipeline;
	}
}
